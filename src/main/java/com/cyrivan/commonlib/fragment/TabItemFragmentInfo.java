package com.cyrivan.commonlib.fragment;

import android.support.v4.app.Fragment;

/**
 * One tab of a TabFragmentPagerAdapter: its fragment, title and icon resource (0 for none).
 */
public class TabItemFragmentInfo {
    private final Fragment fragment;
    private final String title;
    private final int icon;

    public TabItemFragmentInfo(Fragment fragment, String title, int icon) {
        this.fragment = fragment;
        this.title = title;
        this.icon = icon;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
