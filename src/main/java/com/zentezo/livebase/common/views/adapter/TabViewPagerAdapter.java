/*
 * Backs a tab pager with two parallel lists, fragments and their titles, kept aligned by index so
 * that position i in getItem, getItemName and getPageTitle always refers to the same page. Pages
 * are added, removed, retitled or replaced through the mutators, and getCount follows the fragment
 * list alone.
 */
package com.zentezo.livebase.common.views.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class TabViewPagerAdapter extends NavPagerAdapter {
    /**
     * Public and mutable; a caller editing it directly must edit mFragmentTitleList at the same
     * index to keep titles aligned.
     */
    public final List<Fragment> mFragmentList = new ArrayList<>();
    public final List<CharSequence> mFragmentTitleList = new ArrayList<>();

    public TabViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Copies the elements of both lists into this adapter's own lists, so later changes to the
     * passed lists are not seen; the two lists are paired by index.
     */
    public TabViewPagerAdapter(FragmentManager fm, List<Fragment> fmt, List<String> titles) {
        super(fm);
        mFragmentList.addAll(fmt);
        mFragmentTitleList.addAll(titles);
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions, including negative ones, yield null rather than throwing.
        if (position >= 0 && position < mFragmentList.size()) {
            return mFragmentList.get(position);
        }
        return null;
    }

    @Override
    public String getItemName(int position) {
        if (position >= 0 && position < mFragmentTitleList.size()) {
            return mFragmentTitleList.get(position).toString();
        }
        return null;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public int addFrag(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
        // Returns the new page's index, e.g. the third page added returns 2.
        return (mFragmentList.size() - 1);
    }

    public int addFrag(Fragment fragment, CharSequence title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
        return (mFragmentList.size() - 1);
    }

    public void removeAll() {
        mFragmentList.clear();
        mFragmentTitleList.clear();
    }

    /**
     * The title is removed at the fragment's own index, so the lists stay aligned even with
     * repeated titles. Returns the last remaining index, -1 once empty.
     */
    public int removeFrag(Fragment fragment, String title) {
        int index = mFragmentList.indexOf(fragment);
        if (index >= 0) {
            mFragmentList.remove(index);
            if (index < mFragmentTitleList.size()) {
                mFragmentTitleList.remove(index);
            }
        }
        return (mFragmentList.size() - 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getItemName there is no range check here, so an out-of-range position makes the
        // list's get throw.
        return mFragmentTitleList.get(position);
    }

    public void setPageTitle(int position, String title) {
        // Positions at or beyond the current size are ignored, so retitling never appends a page.
        if (mFragmentTitleList != null && mFragmentTitleList.size() > position) {
            mFragmentTitleList.set(position, title);
        }
    }

    public void setPageTitle(int position, CharSequence title) {
        if (mFragmentTitleList != null && mFragmentTitleList.size() > position) {
            mFragmentTitleList.set(position, title);
        }
    }

    /**
     * Both lists are cleared before refilling so no old page or title survives.
     */
    public void setNewData(List<Fragment> data, List<String> titles) {
        mFragmentList.clear();
        mFragmentTitleList.clear();

        mFragmentList.addAll(data);
        mFragmentTitleList.addAll(titles);
    }
}
