/*
 * Hosts six tabbed fragments, one for all and five for categories, in a ViewPager, with a title
 * and a search button that opens StarSearchActivity. onCreate binds the annotated views through
 * ButterKnife, fills the tab list, then wires the pager adapter and tab strip to it. Tab titles
 * come from string resources and the strip's colors from color resources.
 */
package com.cyrivan.star_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.adapter.TabFragmentPagerAdapter;
import com.cyrivan.commonlib.fragment.TabItemFragmentInfo;
import com.cyrivan.star_module.fragment.FindAllFragment;
import com.cyrivan.star_module.fragment.FindGATFragment;
import com.cyrivan.star_module.fragment.FindNDFragment;
import com.cyrivan.star_module.fragment.FindOMFragment;
import com.cyrivan.star_module.fragment.FindOtherFragment;
import com.cyrivan.star_module.fragment.FindRHFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/star/find_love")
public class FindLoveActivity extends NetActivity implements View.OnClickListener {

    /**
     * These annotated fields are not private because the binding class assigns them directly.
     */
    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.tvRight)
    TextView mTitleRight;

    /**
     * Insertion order is the tab order; initLocalData fills it once, before the adapter receives
     * it.
     */
    private List<TabItemFragmentInfo> mTabItemFragmentInfo = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_love);
        // Must follow setContentView so the views exist, and come before initView, which uses
        // them.
        ButterKnife.bind(this);
        // The tab list has to be filled before initView passes it to the pager adapter.
        initLocalData();
        initView();
    }

    private void initView() {
        addTitleName(getString(R.string.add_focus));
        mTitleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_com_search_black,0);
        mTitleRight.setOnClickListener(this);
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), mTabItemFragmentInfo);
        viewPager.setAdapter(adapter);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.textcolor_bf), ContextCompat.getColor(this, R.color.theme_color_orange));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.theme_color_orange));
        // Linking after setAdapter lets the strip build its tabs from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 初始化六种tab的fragment
     */
    private void initLocalData() {
        FindAllFragment 全部 = new FindAllFragment();
        // Each entry pairs a fragment with its title resource; the third argument is 0 for all six
        // tabs.
        mTabItemFragmentInfo.add(new TabItemFragmentInfo(全部, getString(R.string.find_all), 0));
        FindNDFragment nd = new FindNDFragment();
        mTabItemFragmentInfo.add(new TabItemFragmentInfo(nd, getString(R.string.find_nd), 0));
        FindGATFragment gat = new FindGATFragment();
        mTabItemFragmentInfo.add(new TabItemFragmentInfo(gat, getString(R.string.find_gat), 0));
        FindRHFragment rh = new FindRHFragment();
        mTabItemFragmentInfo.add(new TabItemFragmentInfo(rh, getString(R.string.find_rh), 0));
        FindOMFragment om = new FindOMFragment();
        mTabItemFragmentInfo.add(new TabItemFragmentInfo(om, getString(R.string.find_om), 0));
        FindOtherFragment other = new FindOtherFragment();
        mTabItemFragmentInfo.add(new TabItemFragmentInfo(other, getString(R.string.find_other), 0));
    }

    @Override
    public void onClick(View v) {
        // tvRight is the only view that registers this listener, so this is the only branch.
        if (v.getId() == R.id.tvRight) {
            startActivity(new Intent(FindLoveActivity.this, StarSearchActivity.class));
        }
    }
}
