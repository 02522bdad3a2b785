/*
 * Hosts a two-page ViewPager with the welfare page at index 0 and the support page at index 1.
 * Pages are switched by tapping the two title TextViews or by a WhoEvent posted on the default
 * EventBus. onCreateView inflates the layout once and keeps it in rootView, so initView, which
 * builds the pages and registers with the bus, runs only on the first call. Every page change
 * comes back through onPageSelected, which restyles the two titles, and onDestroy undoes the bus
 * registration made in initView.
 */
package com.cyrivan.activity_module.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.cyrivan.activity_module.R;
import com.cyrivan.activity_module.adapter.CommonPageAdapter;
import com.cyrivan.commonlib.event.WhoEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/activity/activity_fragment")
public class ActivityFragment extends NetFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {


    /**
     * Kept across view recreations so the inflated tree, the pager, its pages and the listeners
     * are built once per fragment instance.
     */
    private View rootView;
    private ViewPager viewPager;
    private TextView tvWelfare, tvSupport;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips initView, so the EventBus registration inside it happens
        // only once for this instance.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_activity, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        ConstraintLayout titleBar = rootView.findViewById(R.id.clTitle);
        ImmersionBar.with(requireActivity());
        // Adds a top margin to the title bar equal to the status bar height.
        ImmersionBar.setTitleBarMarginTop(requireActivity(), titleBar);

        // List order fixes the page indexes used by onClick, onWhoEvent and onPageSelected:
        // welfare is 0 and support is 1.
        List<Fragment> mFragmentList = new ArrayList<>();
        mFragmentList.add(new CampaignsWelfareFragment());
        mFragmentList.add(new CampaignsSupportFragment());

        viewPager = rootView.findViewById(R.id.viewPager);
        tvWelfare = rootView.findViewById(R.id.tv_welfare);
        tvSupport = rootView.findViewById(R.id.tv_support);
        tvWelfare.setOnClickListener(this);
        tvSupport.setOnClickListener(this);
        // Uses the child fragment manager, so the two pages are managed by this fragment rather
        // than by the activity.
        CommonPageAdapter adapter = new CommonPageAdapter(getChildFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Registered after viewPager is assigned, because onWhoEvent dereferences viewPager as
        // soon as an event arrives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        // Only selects the page. When the page changes, the pager calls onPageSelected, which
        // updates the title styles.
        if (view.getId() == R.id.tv_welfare) {
            viewPager.setCurrentItem(0);
        } else if (view.getId() == R.id.tv_support) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Delivered on the main thread because it changes the pager. A true isWho shows the support
     * page (1), and false shows the welfare page (0).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWhoEvent(WhoEvent event) {
        if (event.isWho()) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed in onDestroy rather than onDestroyView, matching the single registration per
        // instance that the cached rootView guarantees.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int positon) {
        // The selected title gets 19sp in tv_32 and the other gets 15sp in tv_bf. Positions other
        // than 0 and 1 leave both titles unchanged.
        switch (positon) {
            case 0:
                tvWelfare.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                tvWelfare.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_32));
                tvSupport.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvSupport.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_bf));
                break;
            case 1:
                tvWelfare.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvWelfare.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_bf));
                tvSupport.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                tvSupport.setTextColor(ContextCompat.getColor(requireActivity(), R.color.tv_32));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
