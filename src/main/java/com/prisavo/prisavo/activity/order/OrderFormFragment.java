/*
 * Shows orders in four tabs, each a BaseOrderListFragment created with a status code from "0" to
 * "3". A title popup filters all four tabs by order type. initViews creates the fragments, builds
 * the title list and an index-aligned list of type values, creates the popup with the titles, and
 * attaches the pager. Choosing popup entry p shows topTitles[p] as the title and passes
 * topTitleValues[p] to every tab's applyFilter. onResume rebuilds both lists, and refreshAll
 * resets all four tabs.
 */
package com.prisavo.prisavo.activity.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.TabPagerAdapter;
import com.prisavo.prisavo.adapter.TopPopupAdapter;
import com.prisavo.prisavo.base.BaseApplication;
import com.prisavo.prisavo.base.BaseFragment;
import com.prisavo.prisavo.helper.LogUtil;
import com.prisavo.prisavo.widget.TopListPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单表单
 */

public class OrderFormFragment extends BaseFragment {

    @BindView(R.id.orderform_title)
    protected LinearLayout mLinearLayout;
    @BindView(R.id.orderform_title_name)
    protected TextView topTitleName;
    @BindView(R.id.orderform_fragment_tablayout)
    protected TabLayout mTabLayout;
    @BindView(R.id.orderform_fragment_viewpager)
    protected ViewPager mTabViewPager;

    /**
     * Tab labels, kept in the same order as fragmentList in setupViewPager.
     */
    private String[] tabTitles = {"\u5168\u90e8", "\u6709\u6548\u5355", "\u5f85\u652f\u4ed8", "\u9000\u6b3e\u5355"};
    private TopListPopup topPopup;
    /**
     * These are read only once, when initViews builds the popup. Values assigned afterwards do not
     * resize an existing popup.
     */
    public static int popupWidth; //popup宽
    public static int popupHeight;//popup高

    /**
     * Created in initFragments, so they are null until initViews runs; refreshAll checks for that.
     */
    private BaseOrderListFragment allOrdersFragment, validOrdersFragment , unpaidOrdersFragment , refundOrdersFragment;//全部订单、有效单、待支付、退款单
    public ArrayList<String> topTitles;//标题
    public ArrayList<String> topTitleValues;
    /**
     * Null until an entry is chosen. Position 0 also yields null.
     */
    String selectedOrderType = null; //订单类型

    @Override
    public void initViews() {
        super.initViews();
        initFragments();
        topTitles = getTopTitles();      //得到标题的名字
        initOrderTypes();
        // The popup receives the topTitles list object itself. This is why onResume refills that
        // list instead of reassigning it.
        topPopup = new TopListPopup(getContext(), popupWidth, popupHeight, topTitles, 3);
        topPopup.setOnItemClickListener(topPopupListener);
        setupViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(topTitles != null){
            topTitles.clear();
            // The rebuilt list keeps the same entries as before, unless isCmm() has changed since
            // the last call.
            topTitles.addAll(getTopTitles());
        }
        initOrderTypes();
    }

    private void initFragments() {
        allOrdersFragment = BaseOrderListFragment.newInstance("0");//全部订单
        validOrdersFragment = BaseOrderListFragment.newInstance("1");//有效单
        unpaidOrdersFragment = BaseOrderListFragment.newInstance("2");//待支付
        refundOrdersFragment = BaseOrderListFragment.newInstance("3");//退款单
    }
    private void initOrderTypes(){

        // Each call makes a new list. Only the popup listener reads it, so no other object holds
        // the old one.
        topTitleValues = new ArrayList<String>();
        topTitleValues.clear();
        // Position 0 carries a null type, pairing with the first title from getTopTitles.
        topTitleValues.add(null);
        topTitleValues.add("98f64f0220af408e942e44ab68e7b0d3");
        topTitleValues.add("7616789983e44bb8a8fffbf7cab930d5");
        topTitleValues.add("card");
        topTitleValues.add("carticket");
        // Same condition as in getTopTitles, so the two lists stay the same length: five entries
        // each when isCmm() is false, six each when it is true.
        if (BaseApplication.getInstance().isCmm())
        {
            topTitleValues.add( "thruway");
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The field mirrors the current hint, so subclasses can check visibility without calling
        // getUserVisibleHint.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
        } else {
            this.isVisibleToUser = false;
        }
    }

    @OnClick(R.id.orderform_title)
    public void onClickTitle() {
        topPopup.showWithAdapter(mLinearLayout);
    }

    /**
     * 当前是否对用户可见
     */
    protected boolean isVisibleToUser;

    private TopPopupAdapter.OnPopupItemClickListener topPopupListener = new TopPopupAdapter.OnPopupItemClickListener() {
        @Override
        public void onItemClick(int position) {
            LogUtil.logError(getClass().getName(), "pos = " + position);
            topPopup.dismiss();
            String tabName = topTitles.get(position);//标题数组中选中Title
            topTitleName.setText(tabName);
            // If the position is out of range for topTitleValues, the exception is only logged,
            // and selectedOrderType keeps its previous value for the filter calls below.
            try {
                selectedOrderType = topTitleValues.get(position);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }

            // All four tabs receive the same filter, so switching tabs keeps the chosen order
            // type.
            allOrdersFragment.applyFilter(selectedOrderType);
            validOrdersFragment.applyFilter(selectedOrderType);
            unpaidOrdersFragment.applyFilter(selectedOrderType);
            refundOrdersFragment.applyFilter(selectedOrderType);

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.order_form_fragment_main;
    }


    private ArrayList<String> getTopTitles() {
        ArrayList<String> topTitles = new ArrayList<>();
        topTitles.add("\u5168\u90e8\u8ba2\u5355");
        topTitles.add("\u6842\u6c11\u5361");
        topTitles.add("\u5361\u5468\u8fb9");
        topTitles.add("\u5361\u5145\u503c");
        topTitles.add("\u6c7d\u8f66\u7968");
        if(BaseApplication.getInstance().isCmm())
            topTitles.add("\u9ad8\u901f\u901a\u884c");
        return topTitles;
    }

    /**
     * 设置ViewPage
     */
    private void setupViewPager() {
        List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(allOrdersFragment);
        fragmentList.add(validOrdersFragment);
        fragmentList.add(unpaidOrdersFragment);
        fragmentList.add(refundOrdersFragment);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), tabTitles, fragmentList);
        mTabViewPager.setAdapter(adapter);
        // A limit of 3 with four pages keeps every tab's page alive while swiping, instead of
        // rebuilding it.
        mTabViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        mTabLayout.setupWithViewPager(mTabViewPager);
    }

    /**
     * Resets each tab's list. The null checks allow a call before initViews has created the
     * fragments.
     */
    public void refreshAll(){
        if(allOrdersFragment!=null)
            allOrdersFragment.resetList();
        if(validOrdersFragment!=null)
            validOrdersFragment.resetList();
        if(unpaidOrdersFragment!=null)
            unpaidOrdersFragment.resetList();
        if(refundOrdersFragment!=null)
            refundOrdersFragment.resetList();
    }
}
