/*
 * Shows the user's coupons in a single-column paged list with pull-to-refresh and load-more.
 * MyCouponPresenter fetches pages and reports back through the MyCouponListLeader callbacks. Those
 * callbacks edit mList, shared by reference with the MyCouponsAdapter, then notify it. Tapping a
 * row opens MyCouponsDetailActivity with that coupon's bean.
 */
package com.example.mall_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.mall_module.adapter.MyCouponsAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MyCouponsBean;
import com.cyrivan.commonlib.mvpElement.leader.MyCouponListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.MyCouponPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mall_module/coupon_list")
public class MyCouponActivity extends NetActivity implements OnRefreshLoadMoreListener, MyCouponListLeader, MyCouponsAdapter.onClick {
    private SmartRefreshLayout mSmartRefreshLayout;
    private MyCouponsAdapter couponsAdapter;

    private MyCouponPresenter myCollectPresenter;
    private List<MyCouponsBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        // The presenter is created before initView because autoRefresh there calls onRefresh,
        // which uses it.
        myCollectPresenter = new MyCouponPresenter(getWorkerManager(), this);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvPageTitle)).setText("我的优惠券");
        RecyclerView recyclerView = findViewById(R.id.rvContent);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the first page load. The adapter attached below shares mList, so it still sees
        // the results.
        mSmartRefreshLayout.autoRefresh();

        couponsAdapter = new MyCouponsAdapter(this, mList);
        couponsAdapter.setOnClick(this);

        recyclerView.setAdapter(couponsAdapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        myCollectPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        myCollectPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<MyCouponsBean> list, boolean noMoreData, boolean isEmpty) {
        // A refresh replaces every row and resets the no-more-data flag, so paging can resume
        // after a refresh.
        mSmartRefreshLayout.finishRefresh();
        if (noMoreData) {
            mSmartRefreshLayout.setNoMoreData(true);
        } else {
            mSmartRefreshLayout.setNoMoreData(false);
        }
        mList.clear();
        mList.addAll(list);

        couponsAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<MyCouponsBean> list, boolean noMoreData, boolean isEmpty) {
        if (noMoreData) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // Appended rows start at the old size. With 10 rows and 5 loaded, positions 10 to 14 are
        // reported as inserted.
        int positionStart = mList.size();
        mList.addAll(list);

        int count = list.size();

        couponsAdapter.notifyItemRangeInserted(positionStart, count);
    }

    @Override
    public void refreshErrorPagingList() {
        // On failure only the indicator stops; the existing rows stay.
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onDetailClick(int position) {
        Intent intent = new Intent(this, MyCouponsDetailActivity.class);
        // The whole coupon bean is passed under "couponBean", indexed by the adapter position in
        // the shared mList.
        intent.putExtra("couponBean",mList.get(position));
        startActivity(intent);
    }
}
