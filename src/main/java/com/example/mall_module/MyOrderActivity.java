/*
 * Order list screen that pages through five fragments under a tab strip. initView wires the back
 * button, and initData builds the tab titles, fills a MyPagerAdapter and attaches it to the
 * ViewPager. After that, the tabs are linked to the pager once the tab layout has been laid out.
 */
package com.example.mall_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.mall_module.fragment.AfterProductFragment;
import com.example.mall_module.fragment.OrderFragment;
import com.cyrivan.commonlib.adapter.MyPagerAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mall_module/order_list")
public class MyOrderActivity extends NetActivity implements TabLayout.OnTabSelectedListener {

    private TextView tvBack;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyPagerAdapter adapter;
    /**
     * Filled once in initData. Each title's index is also the page index passed to the fragments.
     */
    private List<String> tabList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);

        initView();
        initData();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.my_order_back);
        tabLayout = findViewById(R.id.my_order_tabLayout);
        viewPager = findViewById(R.id.my_order_viewpager);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    private void initData() {

        tabList.add("全部");
        tabList.add("待付款");
        tabList.add("待发货");
        tabList.add("待收货");
        tabList.add("退款/售后");
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i <tabList.size(); i++) {
            // Index 4 (refund/after-sale) uses its own fragment. Indexes 0 to 3 create an
            // OrderFragment with the tab index as its argument, so the list order must match what
            // OrderFragment expects.
            if(i == 4){
                adapter.addFragment(AfterProductFragment.newInstance(),tabList.get(i));
            }else{
                adapter.addFragment(OrderFragment.newInstance(i),tabList.get(i));
            }
        }
        viewPager.setAdapter(adapter);

        // Posted so the link runs on a later main-thread pass, after the adapter is set and the
        // tab layout has been attached. setupWithViewPager then takes the tab titles from the
        // adapter.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager on the page whose index matches the chosen tab.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
