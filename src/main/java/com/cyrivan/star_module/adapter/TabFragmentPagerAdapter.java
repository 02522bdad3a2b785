/*
 * Backs a ViewPager with a list of TabItemFragmentInfo, taking each page's fragment and tab title
 * from the entry at the same index.
 */
package com.cyrivan.star_module.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cyrivan.star_module.bean.TabItemFragmentInfo;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<TabItemFragmentInfo> mTabItemFragmentInfos;

    public TabFragmentPagerAdapter(FragmentManager manager, List<TabItemFragmentInfo> tabItemFragmentInfos) {
        super(manager);
        this.mTabItemFragmentInfos = tabItemFragmentInfos;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment already held by the entry rather than creating one;
        // FragmentPagerAdapter calls this only when its FragmentManager has no fragment for that
        // position yet.
        return mTabItemFragmentInfos.get(position).getFragment();
    }

    @Override
    public int getCount() {
        // The page count follows the list's current size, since the list is kept by reference.
        return mTabItemFragmentInfos.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabItemFragmentInfos.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only delegates to the superclass, which reuses a fragment the manager already holds or
        // adds the one from getItem.
        return super.instantiateItem(container, position);
    }

    /**
     * Treat every page as changed so notifyDataSetChanged() refreshes all pages.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
