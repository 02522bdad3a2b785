/*
 * Feeds a ViewPager with tabs described by TabItemFragmentInfo entries. Each entry supplies both
 * the tab title and a prebuilt fragment, and the page count follows the list size.
 */
package com.cyrivan.commonlib.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cyrivan.commonlib.fragment.TabItemFragmentInfo;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<TabItemFragmentInfo> mTabItemFragmentInfos;
    private FragmentManager mfragmentManager;

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTabItemFragmentInfos.get(position).getTitle();
    }

    public TabFragmentPagerAdapter(FragmentManager fm, List<TabItemFragmentInfo> tabItemFragmentInfos) {
        super(fm);
        mTabItemFragmentInfos = tabItemFragmentInfos;

    }

    @Override
    public Fragment getItem(int position) {
        // The fragments are created by the caller. FragmentPagerAdapter asks for one only when it
        // has no fragment yet for that position.
        return mTabItemFragmentInfos.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mTabItemFragmentInfos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged treat every current page as removed
        // and instantiate the pages again.
        return POSITION_NONE;
    }
}
