/*
 * Shows two tabs, one backed by RechargeCardOutFragment and one by RechargeCardOtherFragment, in a
 * ViewPager linked to a TabLayout. initViews builds the pager after the base class setup has run.
 * The back control finishes the activity, and the binding control opens ReadCardActivity with an
 * int "type" of 4 in its bundle.
 */
package com.prisavo.prisavo.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavo.prisavo.R;
import com.prisavo.prisavo.adapter.TabPagerAdapter;
import com.prisavo.prisavo.base.BaseActivity;
import com.prisavo.prisavo.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 充值卡
 */

public class RechargeCardActivity extends BaseActivity {


    @BindView(R.id.rechargecard_tablayout)
    protected TabLayout mTabLayout;
    @BindView(R.id.rechargecard_viewpager)
    protected ViewPager mTabViewPager;

    /**
     * The order matches the fragments added in setupTabs: index 0 labels the first fragment and
     * index 1 labels the second.
     */
    private String[] tabTitles = {"我的卡", "代充值卡"};
    private RechargeCardOutFragment outFragment;
    private RechargeCardOtherFragment otherFragment;

    @Override
    protected void initViews() {
        super.initViews();

        setupTabs();
    }

    @OnClick(R.id.rechargecard_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.rechargecard_binding)
    public void onClicBind() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        openActivityWithBundle(ReadCardActivity.class, bundle);
    }

    /**
     * 设置Tab和ViewPager
     */
    private void setupTabs() {
        List<BaseFragment> fragmentList = new ArrayList<>();
        outFragment = new RechargeCardOutFragment();
        otherFragment = new RechargeCardOtherFragment();
        fragmentList.add(outFragment);
        fragmentList.add(otherFragment);
        TabPagerAdapter adapter =
                new TabPagerAdapter(getSupportFragmentManager(), tabTitles, fragmentList);
        mTabViewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs
        // recreates neither one.
        mTabViewPager.setOffscreenPageLimit(2);
        // Must follow setAdapter, because the TabLayout builds its tabs from the adapter's page
        // titles.
        mTabLayout.setupWithViewPager(mTabViewPager);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.rechargecard_activity;
    }

}
