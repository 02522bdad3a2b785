/*
 * Shows shipment tracking as tabs, one LogisticsFragment per shipment entry. The entries come as a
 * serialized list in the Intent extra "logList". They are read in onCreate before initData builds
 * one pager page per entry and links the tab strip to the pager.
 */
package com.example.mall_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.example.mall_module.fragment.LogisticsFragment;
import com.cyrivan.commonlib.adapter.MyPagerAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LogisticsBean;

import java.util.ArrayList;
import java.util.List;

public class LogisticsMsgActivity extends NetActivity implements TabLayout.OnTabSelectedListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<LogisticsBean.OrderLogisticsModelsBean> msgList = new ArrayList<>();
    private MyPagerAdapter adapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        // This unchecked cast takes the extra as a list of OrderLogisticsModelsBean. It replaces
        // the empty list the field started with.
        msgList = (List<LogisticsBean.OrderLogisticsModelsBean>) getIntent().getSerializableExtra("logList");
        initView();
        initData();

    }

    private void initView() {
        this.addTitleName("物流详情");

        tabLayout = findViewById(R.id.my_order_tabLayout);
        viewPager = findViewById(R.id.my_order_viewpager);

    }

    private void initData() {
        adapter = new MyPagerAdapter(getSupportFragmentManager());

        // Each fragment gets that shipment's number and its carrier's pinyin name. Titles use the
        // zero-based index, so two shipments give 物流0 and 物流1.
        for (int i=0; i < msgList.size(); i++) {
            adapter.addFragment(
                    LogisticsFragment.newInstance(
                            msgList.get(i).getShippingNo(),
                            msgList.get(i).getShippingCompPinYinName()
                    ), "物流" + i
            );
        }
        viewPager.setAdapter(adapter);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the selected tab's position.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
