/*
 * Hands the given fragment list to a ViewPager by position, with a page count equal to the list
 * size; getPageTitle is not overridden.
 */
package com.cyrivan.activity_module.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments, one page each, without titles.
 */
public class CommonPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public CommonPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
