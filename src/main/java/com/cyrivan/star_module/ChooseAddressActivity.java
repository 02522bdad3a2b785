/*
 * Lets the user pick one saved address from a pageable list and confirm it for the record named by
 * the "uuid" intent extra. The list is reloaded in onResume and on pull-to-refresh through
 * AddressListPresent, which calls back into the paging methods here. Tapping a row checks it and
 * stores its uuid in addressId. The confirm button needs a stored addressId, then asks for
 * confirmation in a dialog before ConfirmAddressPresent sends uuid and addressId, and the activity
 * closes when confirmAddressSuccess arrives.
 */
package com.cyrivan.star_module;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AddressRowBean;
import com.cyrivan.commonlib.mvpElement.leader.AddressListLeader;
import com.cyrivan.commonlib.mvpElement.leader.ConfirmAddressLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AddressListPresent;
import com.cyrivan.commonlib.mvpElement.presenter.ConfirmAddressPresent;
import com.cyrivan.commonlib.view.AlertDialog;
import com.cyrivan.star_module.adapter.ChooseAddressAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/star/choose_address")
public class ChooseAddressActivity extends NetActivity implements View.OnClickListener, OnRefreshLoadMoreListener,
        AddressListLeader, ChooseAddressAdapter.itemClick, ConfirmAddressLeader {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvContent;
    private TextView tvRight;
    private ChooseAddressAdapter addressAdapter;
    /**
     * Handed to the adapter in initData and only changed in place here, never reassigned, so the
     * adapter notifications below describe the list it holds.
     */
    private List<AddressRowBean> addressList = new ArrayList<>();
    private AddressListPresent addressListPresent;
    private ConfirmAddressPresent confirmAddressPresent;
    private String uuid;
    /**
     * uuid of the checked row; null until a row is tapped and reset to null on every refresh,
     * which is what the confirm button tests.
     */
    private String addressId;
    private TextView tvConfirmAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        // Read once; a missing extra leaves uuid null, and that null is still passed on confirm.
        uuid = getIntent().getStringExtra("uuid");
        addressListPresent = new AddressListPresent(getWorkerManager(), this);
        confirmAddressPresent = new ConfirmAddressPresent(getWorkerManager(), this);
        initView();
        // initView must run first, because initData attaches the adapter to rvContent, which
        // initView looks up.
        initData();
    }

    private void initView() {
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText("我的收货地址");
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        tvConfirmAddress = findViewById(R.id.confirm_address);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        rvContent = findViewById(R.id.rvContent);
        tvRight = findViewById(R.id.tvRight);
        tvRight.setText("添加新地址");
        tvRight.setOnClickListener(this);
        tvConfirmAddress.setOnClickListener(this);
    }

    private void initData() {
        addressAdapter = new ChooseAddressAdapter(this, addressList);
        addressAdapter.setItemClick(this);
        rvContent.setAdapter(addressAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate covers the first load and also picks up addresses
        // added or edited on the add_address screen after the user comes back.
        addressListPresent.refresh();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvRight) {
            ARouter.getInstance().build("/mall_module/add_address").navigation();
        } else if (view.getId() == R.id.confirm_address) {
            // isEmpty covers both cases: no row tapped yet (null) and a selection cleared by a
            // later refresh.
            if (TextUtils.isEmpty(addressId)) {
                ToastUtils.showShort("请选择地址");
                return;
            }
            showDialog();
        }
    }

    private void showDialog() {
        AlertDialog alertDialog = new AlertDialog(this).builder();
        alertDialog.setMsg("确认后地址无法修改，确认使用？");
        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads uuid and addressId when OK is tapped, so a selection changed while the
                // dialog is open is the one sent.
                confirmAddressPresent.confirmAddress(uuid, addressId);
            }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        alertDialog.show();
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
    public void refreshSuccessPagingList(List<AddressRowBean> list, boolean noMoreData, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();

        // When noMoreData is true, load-more is switched off entirely. Otherwise the no-more-data
        // flag left by an earlier last page is reset.
        if (noMoreData) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }

        // The selection is dropped on every refresh, so the user must tap a row again before
        // confirming against the reloaded list.
        addressId = null;
        addressList.clear();
        addressList.addAll(list);
        addressAdapter.notifyAdapter(false);
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<AddressRowBean> list, boolean noMoreData, boolean isEmpty) {
        if (noMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // The new page goes after the old rows. For example, 10 loaded rows plus a page of 10
        // insert positions 10 to 19 only, without rebinding the first ten.
        int yesterdayCount = addressList.size();
        addressList.addAll(list);
        addressAdapter.notifyItemRangeInserted(yesterdayCount, list.size());
    }

    @Override
    public void refreshErrorPagingList() {
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onItemClick(int position) {
        // Every row is unchecked first, so at most one row is checked at a time.
        for (int i=0;i<addressList.size();i++) {
            addressList.get(i).setCheck(false);
        }
        addressList.get(position).setCheck(true);
        addressAdapter.notifyAdapter(true);

        // position must be a valid index into addressList, since the uuid is read straight from
        // it.
        addressId = addressList.get(position).getUuid();
    }

    @Override
    public void onEditorClick(int position) {
        // Opens the same screen used for adding, handing it this row's bean under the
        // "addressInfo" key. Any change shows up through the onResume refresh.
        ARouter.getInstance().build("/mall_module/add_address").withSerializable("addressInfo", addressList.get(position)).navigation();
    }

    @Override
    public void confirmAddressSuccess() {
        // Closing is the only reaction to success; no result is set for the caller.
        finish();
    }
}
