package com.zentezo.livebase.common.views.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * A fragment pager adapter whose pages also carry a name for the tab navigator.
 */
public abstract class NavPagerAdapter extends FragmentStatePagerAdapter {

    public NavPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract String getItemName(int position);
}
