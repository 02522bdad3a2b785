/*
 * Lists coupons with pull-to-refresh and load-more paging, and lets the user open or claim one.
 * The refresh layout's callbacks call CouponsPresenter, which reports back through the paging
 * methods. Those methods replace or extend mList, the same list CouponsAdapter displays. Item
 * clicks from the adapter either open CouponsDetailActivity or claim the coupon through
 * ObtainCouponPresent, and a successful claim reloads the list from the first page.
 */
package com.example.mall_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.mall_module.adapter.CouponsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponsBean;
import com.cyrivan.commonlib.mvpElement.leader.CouponsListLeader;
import com.cyrivan.commonlib.mvpElement.leader.ObtainCouponLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CouponsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.ObtainCouponPresent;

import java.util.ArrayList;
import java.util.List;

public class CouponsActivity extends NetActivity implements OnRefreshLoadMoreListener, CouponsListLeader, CouponsAdapter.onClick, ObtainCouponLeader {

    private CouponsPresenter couponsPresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Shared with CouponsAdapter, so every change here must be followed by an adapter
     * notification.
     */
    private List<CouponsBean> mList = new ArrayList<>();
    private CouponsAdapter couponsAdapter;
    private ImageView imgEmpty;
    private ObtainCouponPresent obtainCouponPresent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        couponsPresenter = new CouponsPresenter(getWorkerManager(), this);
        obtainCouponPresent = new ObtainCouponPresent(getWorkerManager(), this);
        initView();
    }

    private void initView() {
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText("优惠券");
        imgEmpty = findViewById(R.id.ivEmpty);
        RecyclerView rvContent = findViewById(R.id.rvContent);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the first page load without the user pulling down. The list arrives through
        // refreshSuccessPagingList.
        mSmartRefreshLayout.autoRefresh();
        couponsAdapter = new CouponsAdapter(this, mList);
        couponsAdapter.setOnClick(this);
        rvContent.setAdapter(couponsAdapter);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        couponsPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        couponsPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<CouponsBean> list, boolean noMoreData, boolean listIsEmpty) {
        mSmartRefreshLayout.finishRefresh();
        // noMoreData marks the last page, which turns off further load-more.
        if (noMoreData) {
            mSmartRefreshLayout.setNoMoreData(true);
        } else {
            mSmartRefreshLayout.setNoMoreData(false);
        }
        // The empty image depends only on the presenter's listIsEmpty flag, not on the size of
        // list.
        if (listIsEmpty) {
            imgEmpty.setVisibility(View.VISIBLE);
        } else {
            imgEmpty.setVisibility(View.GONE);
        }
        // A refresh replaces the whole list, so a full data-set notification is used.
        mList.clear();
        mList.addAll(list);
        couponsAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<CouponsBean> list, boolean noMoreData, boolean listIsEmpty) {
        if (noMoreData) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // The size before appending is the insert start. For example, 10 items plus a page of 10
        // gives notifyItemRangeInserted(10, 10).
        int oldItem = mList.size();
        mList.addAll(list);
        couponsAdapter.notifyItemRangeInserted(oldItem, list.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Only the spinner is stopped on failure, and the existing items stay on screen.
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onDetailClick(int position) {
        Intent intent = new Intent(this, CouponsDetailActivity.class);
        intent.putExtra("couponBean", mList.get(position));
        startActivity(intent);
    }

    @Override
    public void onReceiveClick(int position) {
        // Claims by the coupon's uuid. The result comes back through obtainSuccess.
        obtainCouponPresent.obtainCoupon(mList.get(position).getUuid());
    }

    @Override
    public void obtainSuccess() {
        // Reloads from the first page so the claimed coupon's state is shown.
        couponsPresenter.refresh();
        ToastUtils.showShort("领取成功");
    }
}
