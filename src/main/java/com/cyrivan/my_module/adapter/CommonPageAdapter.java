package com.cyrivan.my_module.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cyrivan.activity_module.adapter.CommPageAdapter;

import java.util.List;

/**
 * Titled fragment pager of the message screens; the same pager as activity_module's
 * CommPageAdapter (fragments and tab titles in the same order).
 */
public class CommonPageAdapter extends CommPageAdapter {

    public CommonPageAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
