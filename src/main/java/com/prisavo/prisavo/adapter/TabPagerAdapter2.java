package com.prisavo.prisavo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 选项卡Fragment页面展示适配器
 */
public class TabPagerAdapter2 extends FragmentPagerAdapter {

    /**
     * Neither field is ever assigned here, so getItem, getCount and getPageTitle throw
     * NullPointerException unless a subclass sets them.
     */
    private String[] titles;
    private List<Fragment> fragments;

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    protected TabPagerAdapter2() {
        // Passes a null FragmentManager to the superclass.
        super(null);
    }
}
