/*
 * Serves Fragment pages and their titles from a list and a parallel array for a tabbed ViewPager.
 */
package com.prisavo.prisavo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 选项卡Fragment页面展示适配器
 */
public class TabPagerAdapter2 extends FragmentPagerAdapter {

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

    /**
     * Protected, so only subclasses or classes in this package can create it; titles must hold an
     * entry for each fragment.
     */
    protected TabPagerAdapter2(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }
}
