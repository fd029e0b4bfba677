/*
 * Builds a tabbed news screen whose tabs come from a list of information types loaded from the
 * server. initViews creates the presenter and starts the load. On success the callback fills
 * typeList and typeTitles in matching order, setupTabs builds one fragment per type and hooks the
 * pager to the tab bar, and the no-network panel is hidden. On failure the panel is shown, and its
 * retry button runs the same load again. Tab widths are then forced equal by reaching into the
 * TabLayout's private tab strip.
 */
package com.prisavo.prisavo.activity.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.TabPagerAdapter;
import com.prisavo.prisavo.base.ApiResponse;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.base.ListResponse;
import com.prisavo.prisavo.bean.InformationTypeList;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.CardPresenter2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseActivity {
  @BindView(R.id.goods_list_tablayout) protected TabLayout mTabLayout;
  @BindView(R.id.goods_list_viewpager) protected ViewPager mTabViewPager;
  @BindView(R.id.goods_list_title_name) protected TextView mTitleName;
  @BindView(R.id.goods_list_nonetwork_ll) protected View mNoNetWorkLL;
  /**
   * Filled only by a successful load. setupTabs reads it by index, so it must have at least as
   * many entries as typeTitles.
   */
  private List<InformationTypeList> typeList;
  private String[] typeTitles;
  private CardPresenter2 presenter;

  public InformationActivity() {
    // A single placeholder title that stands until the first successful load replaces the array.
    typeTitles = new String[]{"全部"};
  }

  @Override
  protected void initViews() {
    super.initViews();
    initViews3();
  }

  private void initViews3() {
    this.presenter = new CardPresenter2(this);
    this.mTitleName.setText("资讯");
    this.loadInformationTypes();
  }

  @OnClick(R.id.info_back)
  public void onClickBack() {
    finish();
  }

  @OnClick(R.id.nonetwork_bt)
  public void onClickNoNetWork() {
    this.loadInformationTypes();
  }

  private void setupTabs() {
    List<BaseFragment> fragmentList = new ArrayList();
    for (int i = 0; i < this.typeTitles.length; i += 1) {
      fragmentList.add(InformationFragment.newInstance(typeList.get(i)));
    }
    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), this.typeTitles, fragmentList);
    this.mTabViewPager.setAdapter(adapter);
    // Keeps every page alive: with 4 types the limit is 3, so all 4 fragments stay created while
    // swiping. ViewPager treats a limit below 1 as 1.
    this.mTabViewPager.setOffscreenPageLimit(this.typeTitles.length - 1);
    this.mTabLayout.setupWithViewPager(this.mTabViewPager);
    // Runs after setupWithViewPager because that call creates the tab views this method resizes.
    this.setTabStripEqualWidth();
  }

  private void loadInformationTypes() {
    this.presenter.loadBanner();
    this.presenter.setCallback(new ResultCallback() {
      @Override
      public void notifySuccess(ApiResponse apiResponse) {
        typeList = ((com.prisavo.prisavo.base.ListResponse) apiResponse.getData()).getList();
        // The titles array is rebuilt with the list's size, so setupTabs' loop over the titles and
        // its index into the list stay in step.
        typeTitles = new String[typeList.size()];
        for (int i = 0; i < typeList.size(); i += 1) {
          typeTitles[i] = typeList.get(i).getType_title();
        }
        setupTabs();
        mNoNetWorkLL.setVisibility(View.GONE);
      }

      @Override
      public void notifyFailure(ApiResponse apiResponse) {
        mNoNetWorkLL.setVisibility(View.VISIBLE);
      }
    });
  }

  public void setTabStripEqualWidth() {
    Class<?> tabLayoutClass = this.mTabLayout.getClass();
    try {
      // The private field is looked up by name on the TabLayout's class; if it is not found, the
      // exception is printed and the tabs keep their default widths.
      Field mTabStripField = tabLayoutClass.getDeclaredField("mTabStrip");
      mTabStripField.setAccessible(true);
      LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(this.mTabLayout);
      for (int i = 0; i < mTabStrip.getChildCount(); i++) {
        View tabView = mTabStrip.getChildAt(i);
        tabView.setPadding(0, 0, 0, 0);

        // Width 0 with weight 1 gives each tab an equal share of the strip: with 4 tabs, each gets
        // a quarter.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        tabView.setLayoutParams(layoutParams);
        tabView.invalidate();
      }
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_information;
  }
}
