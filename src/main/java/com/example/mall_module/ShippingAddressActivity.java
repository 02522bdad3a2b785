/*
 * Shows the user's shipping addresses in a paged, pull-to-refresh list. Depending on the "mode"
 * intent extra, a tap either returns the address to the caller or does nothing. AddressListPresent
 * loads pages and answers through the AddressListLeader callbacks. Those callbacks close the
 * SmartRefreshLayout's refresh or load-more state and update addressList. Every onResume asks the
 * presenter to refresh, so the list is reloaded after returning from AddAddressActivity.
 */
package com.example.mall_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.mall_module.adapter.ShippingAddressAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AddressRowBean;
import com.cyrivan.commonlib.mvpElement.leader.AddressListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AddressListPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * The ARouter path lets other modules open this screen by a path string instead of by class
 * reference.
 */
@Route(path = "/mall_module/address")
public class ShippingAddressActivity extends NetActivity implements View.OnClickListener, OnRefreshLoadMoreListener, AddressListLeader, ShippingAddressAdapter.itemClick {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvContent;
    private TextView tvRight;

    /**
     * This instance is handed to the adapter in initData. The paging callbacks change its contents
     * in place and never reassign it.
     */
    private List<AddressRowBean> addressList = new ArrayList<>();

    private AddressListPresent addressListPresent;
    private ShippingAddressAdapter addressAdapter;


    /*0选择收货地址   1地址管理*/
    private int mode = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);
        // Created before any refresh call. onResume, the first place refresh runs, comes after
        // onCreate, so the presenter exists by then.
        addressListPresent = new AddressListPresent(getWorkerManager(), this);
        // Defaults to 0 when the extra is absent. Only the value 1 stops onItemClick from
        // returning a result.
        mode = getIntent().getIntExtra("mode", 0);
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvPageTitle)).setText("我的收货地址");

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        rvContent = findViewById(R.id.rvContent);
        tvRight = findViewById(R.id.tvRight);
        tvRight.setText("添加新地址");
        tvRight.setOnClickListener(this);
    }

    private void initData() {
        addressAdapter = new ShippingAddressAdapter(this, addressList);
        addressAdapter.setItemClick(this);
        rvContent.setAdapter(addressAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate covers both the first display and every return from
        // the add or edit screens.
        addressListPresent.refresh();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvRight) {
            Intent intent = new Intent(this, AddAddressActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        addressListPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        addressListPresent.refresh();
    }

    @Override
    public void refreshErrorPagingList() {
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void refreshSuccessPagingList(List<AddressRowBean> content, boolean isLastPage, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // On the last page, load-more is switched off. Otherwise it is re-enabled and the
        // no-more-data flag left by an earlier finishLoadMoreWithNoMoreData is cleared.
        if (isLastPage) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }
        // A refresh replaces the whole list, so existing rows are dropped before the new content
        // is added.
        addressList.clear();
        addressList.addAll(content);
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<AddressRowBean> content, boolean isLastPage, boolean isEmpty) {
        if (isLastPage) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // The old size is the index of the first appended row. With 10 rows loaded and 5 new ones,
        // rows 10 to 14 are announced as inserted.
        int position = addressList.size();
        addressList.addAll(content);
        addressAdapter.notifyItemRangeInserted(position, content.size());
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onItemClick(int position) {
        // In mode 1, taps are ignored. In the default mode, the address uuid goes back as
        // "addressId" with result code 3 and the screen closes.
        if (mode == 1) return;
        Intent intent = new Intent();
        intent.putExtra("addressId", addressList.get(position).getUuid());
        setResult(3, intent);
        finish();
    }

    @Override
    public void onEditorClick(int position) {
        Intent intents = new Intent(this, AddAddressActivity.class);
        // The row bean travels as the "addressInfo" extra, so AddAddressActivity opens with the
        // existing address.
        intents.putExtra("addressInfo", addressList.get(position));
        startActivity(intents);
    }

}
