/*
 * Shows a friend-pay screen with two tabs, each a SweepCodeFragment for the same order. The total
 * price and order number come from Intent extras and are passed unchanged to both fragments.
 */
package com.example.mall_module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.example.mall_module.fragment.SweepCodeFragment;
import com.cyrivan.commonlib.adapter.MyPagerAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;

import java.util.ArrayList;
import java.util.List;

public class FriendPaidActivity extends NetActivity {
    private TabLayout tabLayout;
    private ViewPager vpPaid;

    private List<String> tabList = new ArrayList<>();
    private MyPagerAdapter adapter;

    private String totalPrice;
    private String orderNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_paid);

        totalPrice = getIntent().getStringExtra("totalPrice");
        orderNo = getIntent().getStringExtra("orderNo");

        initView();
        initData();
    }

    private void initView() {
        addTitleName("朋友代付");

        tabLayout = findViewById(R.id.tabLayout);
        vpPaid = findViewById(R.id.friend_paid_vp);
    }

    private void initData() {
        tabList.add("支付宝");
        tabList.add("微信");

        adapter = new MyPagerAdapter(getSupportFragmentManager());

        // The loop index becomes each fragment's tab position, 0 for the first tab and 1 for the
        // second.
        for (int i = 0; i < tabList.size(); i++){
            adapter.addFragment(
                    SweepCodeFragment.newInstance(i, totalPrice, orderNo),
                    tabList.get(i)
            );
        }

        vpPaid.setAdapter(adapter);

        // This is posted so the tabs are linked only after the pager has its adapter and the
        // pending UI-thread work is done.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(vpPaid);

            }
        });
    }
}
