/*
 * Lists one mall section's products as tabs, one tab per first-level class returned by the server.
 * The section code arrives in the Intent extra "module". onCreate sends it to FirstClassPresenter
 * and asks CartCountPresent for the cart count, then binds views and sets the title. The class
 * callback fills the pager adapter built in initData and links the tab strip to the pager. The
 * cart callback drives the red count badge, and onClick handles the back, cart and search views.
 */
package com.example.mall_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.mall_module.fragment.CustomXYFragment;
import com.cyrivan.commonlib.adapter.MyPagerAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CartCountBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.FirstClassBean;
import com.cyrivan.commonlib.mvpElement.leader.CartCountLeader;
import com.cyrivan.commonlib.mvpElement.leader.FirstClassLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CartCountPresent;
import com.cyrivan.commonlib.mvpElement.presenter.FirstClassPresenter;

@Route(path = "/mall_module/custom")
public class CustomActivity extends NetActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, FirstClassLeader, CartCountLeader {
    private TextView tvTitle;
    private TabLayout tabHolder;
    private TextView tvCardNum;
    private ViewPager viewPager;
    private MyPagerAdapter adapter;
    private LinearLayout llCustom;
    private LinearLayout llEmpty;

    private String module;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_xy);
        module = getIntent().getStringExtra("module");
        FirstClassPresenter firstClassPresenter = new FirstClassPresenter(getWorkerManager(), this);
        CartCountPresent cartCountPresent = new CartCountPresent(getWorkerManager(), this);
        firstClassPresenter.getFirstClass(module);
        cartCountPresent.getCartCount();
        initView();
        initData();
    }

    private void initView() {
        tvTitle = findViewById(R.id.custom_title);
        tabHolder = findViewById(R.id.custom_tabLayout);
        tvCardNum = findViewById(R.id.custom_card_red);
        viewPager = findViewById(R.id.custom_viewpager);
        llCustom = findViewById(R.id.custom_xy_ll);
        llEmpty = findViewById(R.id.custom_xy_empty);


        findViewById(R.id.custom_back).setOnClickListener(this);
        findViewById(R.id.rl_custom_cart).setOnClickListener(this);
        findViewById(R.id.custom_search).setOnClickListener(this);
    }

    private void initData() {
        // Module codes 1 to 5 each select a fixed title. Any other code keeps the title from the
        // layout.
        switch (module) {
            case "1":
                tvTitle.setText("西柚定制");
                break;
            case "2":
                tvTitle.setText("星动联名");
                break;
            case "3":
                tvTitle.setText("明星周边");
                break;

            case "4":
                tvTitle.setText("好货推荐");
                break;

            case "5":
                tvTitle.setText("0元购");
                break;
        }

        // The adapter is created empty here and filled only in getFirstClassList, which needs it
        // to exist when the class result arrives.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public void onClick(View v) {
        // Back closes this screen; the cart and search views open their activities on top of it.
        if (v.getId() == R.id.custom_back) {
            finish();
        } else if (v.getId() == R.id.rl_custom_cart) {
            startActivity(new Intent(this, CartActivity.class));
        } else if (v.getId() == R.id.custom_search) {
            startActivity(new Intent(this, SearchProductActivity.class));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager on the page that matches the chosen tab's index.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void getFirstClassList(FirstClassBean firstClassBean) {
        // An empty class list swaps in the empty view and hides the content. One or more classes
        // show the content instead.
        if (firstClassBean.getShopClassColumns().size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            llCustom.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            llCustom.setVisibility(View.VISIBLE);
        }
        // Each class becomes a CustomXYFragment keyed by its uuid, with the class name as the tab
        // title. Tab order therefore follows the server's list order.
        for (int i = 0; i < firstClassBean.getShopClassColumns().size(); i++) {
            adapter.addFragment(CustomXYFragment.newInstance(firstClassBean.getShopClassColumns().get(i).getUuid()), firstClassBean.getShopClassColumns().get(i).getName());
        }
        viewPager.setAdapter(adapter);

        // This is posted to the tab strip's queue so the strip is linked to the pager after the
        // adapter is set and the current UI-thread work finishes.
        tabHolder.post(new Runnable() {
            @Override
            public void run() {
                tabHolder.setupWithViewPager(viewPager);
            }
        });
    }

    @Override
    public void getCartCount(CartCountBean bean) {
        // The badge shows only a positive count: a count of 3 shows "3", while 0 hides the badge.
        if (bean.count > 0) {
            tvCardNum.setVisibility(View.VISIBLE);
            tvCardNum.setText(String.valueOf(bean.count));
        } else {
            tvCardNum.setVisibility(View.GONE);
        }
    }
}
