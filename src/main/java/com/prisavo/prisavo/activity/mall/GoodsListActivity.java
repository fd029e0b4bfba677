/*
 * Shows the goods of a card category as tabs, with one list fragment per sub-category. The
 * category arrives as the serializable "data" extra; its tree name picks one of two presenter
 * requests, and both send the parent id or, when the pid is "-1", the category's own id. A
 * successful reply replaces the tab titles and type list, builds the pager and selects the tab
 * whose name matches the category. A failure shows a retry view whose click repeats the same
 * request.
 */
package com.prisavo.prisavo.activity.mall;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import com.prisavo.prisavo.bean.CardGoodsTypeListItemData;
import com.prisavo.prisavo.bean.GoodsListItemData;
import com.prisavo.prisavo.bean.GoodsTypeItemData;
import com.prisavo.prisavo.callback.ResultCallback;
import com.prisavo.prisavo.network.UserPresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseActivity {

    @BindView(R.id.goods_list_title_name)
    protected TextView mTitleName;
    @BindView(R.id.goods_list_nonetwork_ll)
    protected View mNoNetWorkLL;
    @BindView(R.id.goods_list_tablayout)
    protected TabLayout mTabLayout;
    @BindView(R.id.goods_list_viewpager)
    protected ViewPager mTabViewPager;
    private CardGoodsTypeListItemData cardGoodsType;

    @Override
    public int getLayoutId() {
        return R.layout.goods_list_activity;
    }

    /**
     * Starts with a single title; a successful reply replaces it with one title per type, and
     * setupTabs reads its length.
     */
    private String[] tabTitles = new String[]{
            "全部"
    };

    private List<GoodsListItemData> goodsList = new ArrayList<>();
    /**
     * Filled by the request callbacks; entry i supplies the fragment for tabTitles[i].
     */
    private List<GoodsTypeItemData> typeList;
    private UserPresenter goodsPresenter;

    @Override
    protected void initViews() {
        super.initViews();

        loadCategories();
    }


    private void loadCategories() {

        goodsPresenter = new UserPresenter(this);

        // Requires the starting intent to carry a "data" extra.
        cardGoodsType = (CardGoodsTypeListItemData) getIntent().getExtras().getSerializable("data");
        // Names containing either keyword go through loadRecord and all others through loadOrders;
        // the title is set to match the branch.
        if (cardGoodsType.getTree_name().contains("记名") || cardGoodsType.getTree_name().contains("桂民卡")) {
            mTitleName.setText("桂民卡");
            loadTypesByPid();
        } else {
            mTitleName.setText("卡周边");
            loadTypesByParent();
        }


    }

    @OnClick(R.id.goods_list_back_ll)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.goods_list_nonetwork_ll)
    public void onClickNoNetWork() {
        // Retry goes through the same branch that loaded first.
        if (cardGoodsType.getTree_name().contains("记名") || cardGoodsType.getTree_name().contains("桂民卡")) {
            loadTypesByPid();
        } else {
            loadTypesByParent();
        }
    }

    private void setupTabs() {
        List<BaseFragment> fragments = new ArrayList<>();
        // One fragment per title; typeList has the same length because both come from the same
        // reply.
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(GoodsListFragment.newInstance(typeList.get(i)));
        }

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        mTabViewPager.setAdapter(adapter);
        // A limit of n-1 with n tabs keeps every page alive; with 4 tabs, 3 stay offscreen besides
        // the visible one.
        mTabViewPager.setOffscreenPageLimit(tabTitles.length - 1);
        mTabLayout.setupWithViewPager(mTabViewPager);

        // Selects each tab whose name equals the category name; with duplicate names the last
        // match stays selected.
        for (int i = 0; i < typeList.size(); i++) {
            if (typeList.get(i).getTree_name().equals(cardGoodsType.getTree_name())) {
                mTabLayout.getTabAt(i).select();
            }
        }

        //处理TabLayout的显示样式
        styleTabLayout();

    }

    private void loadTypesByPid() {
        String cars = cardGoodsType.getPid();
        // When pid is "-1" the category's own id is sent instead; pid "-1" with id "7" sends "7",
        // while pid "3" sends "3".
        if (cars.equals("-1")){
            cars = cardGoodsType.getId();
        }
        goodsPresenter.loadRecord(cars);

        goodsPresenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                typeList = ((ListResponse)response.getData()).getList();
                //填充标题
                tabTitles = new String[typeList.size()];
                for (int i = 0; i < typeList.size(); i++) {
                    // Entries with pid "-1" get the all-items label instead of their own name.
                    if (typeList.get(i).getPid().equals("-1")){
                        tabTitles[i] = "全部";
                    }else {
                        tabTitles[i] = typeList.get(i).getTree_name();
                    }

                }
                // Builds tabs before hiding the retry view, so a retry that succeeds rebuilds the
                // whole pager.
                setupTabs();
                mNoNetWorkLL.setVisibility(View.GONE);
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                mNoNetWorkLL.setVisibility(View.VISIBLE);
            }
        });

    }
    /**
     * Same flow as loadTypesByPid, but the request goes through loadOrders.
     */
    private void loadTypesByParent() {
        String cars = cardGoodsType.getPid();
        if (cars.equals("-1")){
            cars = cardGoodsType.getId();
        }
        goodsPresenter.loadOrders(cars);

        goodsPresenter.setCallback(new ResultCallback() {
            @Override
            public void notifySuccess(ApiResponse response) {
                typeList = ((ListResponse)response.getData()).getList();
                //填充标题
                tabTitles = new String[typeList.size()];
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).getPid().equals("-1")){
                        tabTitles[i] = "全部";
                    }else {
                        tabTitles[i] = typeList.get(i).getTree_name();
                    }

                }
                setupTabs();
                mNoNetWorkLL.setVisibility(View.GONE);
            }

            @Override
            public void notifyFailure(ApiResponse response) {
                mNoNetWorkLL.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 设置TabLayout中tab项平分tab栏；
     */
    public void styleTabLayout() {
        //--通过反射机制来实现；
        Class mTabLayoutClass = mTabLayout.getClass();
        try {
            // Reads TabLayout's private mTabStrip by reflection; if the field is absent, the
            // exception is caught and the tabs keep their default sizing.
            Field tab_strip = mTabLayoutClass.getDeclaredField("mTabStrip");
            //--将mTabStrip的属性值设置为可访问的；
            tab_strip.setAccessible(true);
            //--得到TabLayout的mTabStrip属性对象的实例对象；
            LinearLayout ll_tab = (LinearLayout) tab_strip.get(mTabLayout);
            //--遍历TabLayout中的tab；
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                //--得到每个具体tab；
                View child = ll_tab.getChildAt(i);
                //--去除子元素的padding设置；
                child.setPadding(0, 0, 0, 0);
                //--将tab平分tab栏
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // Width 0 with weight 1 gives each tab an equal share of the strip; 4 tabs each
                // get a quarter.
                child.setLayoutParams(params);
                //刷新界面重新绘制：
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


}
