/*
 * Shows a paged, pull-to-refresh list of members for the star whose id arrives as the "starUuid"
 * intent extra. onCreate builds the presenter and gives it that id before it wires the views. The
 * refresh layout's pull and load-more gestures then call the presenter, which answers through the
 * four paging callbacks. mList is the one list the adapter was built with, so every callback
 * changes it in place and then notifies the adapter.
 */
package com.cyrivan.my_module;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.MemBerListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.MemBerListPresenter;
import com.cyrivan.my_module.adapter.MineMemberListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星-粉丝列表
 */
@Route(path = "/mine/fans_in_star")
public class FansInStarActivity extends NetActivity implements OnRefreshLoadMoreListener, MemBerListLeader,
        MineMemberListAdapter.OnItemClick {
    private SmartRefreshLayout mSmartRefreshLayout;
    private List<MemberRowsBean> mList = new ArrayList<>();
    private MineMemberListAdapter mAdapter;
    private MemBerListPresenter mMemBerListPresenter;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend);
        mMemBerListPresenter = new MemBerListPresenter(getWorkerManager(), this);
        String starUuid = getIntent().getStringExtra("starUuid");
        // Without an id there is nothing to query, so the screen closes. Returning here skips
        // initView, so no listener is attached and no request starts.
        if (TextUtils.isEmpty(starUuid)) {
            ToastUtils.showShort("未找到明星");
            finish();
            return;
        }
        // The presenter must know the star before the first refresh, and that first refresh is
        // triggered by autoRefresh in initView.
        mMemBerListPresenter.setStarUuid(starUuid, "", 1);
        initView();
    }

    private void initView() {
        addTitleName("粉丝列表");
        RecyclerView rvContent = (RecyclerView) findViewById(R.id.rvContent);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh makes the layout call onRefresh, which asks the presenter for the first
        // page; nothing else here starts the initial load.
        mSmartRefreshLayout.autoRefresh();
        // The adapter keeps a reference to mList, which is why later callbacks change that list
        // instead of replacing it.
        mAdapter = new MineMemberListAdapter(mList, "fans_page");
        mAdapter.setOnItemClick(this);
        rvContent.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mMemBerListPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mMemBerListPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<MemberRowsBean> dataList, boolean noMoreData, boolean listIsEmpty) {
        mSmartRefreshLayout.finishRefresh();
        if (noMoreData) {
            mSmartRefreshLayout.setNoMoreData(true);
        } else {
            mSmartRefreshLayout.setNoMoreData(false);
        }
        // A refresh replaces everything shown; an empty dataList leaves the list empty.
        mList.clear();
        mList.addAll(dataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<MemberRowsBean> dataList, boolean noMoreData, boolean listIsEmpty) {
        if (noMoreData) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // New rows go after the existing ones: with 20 rows shown and 10 arriving, positions 20 to
        // 29 are announced as inserted.
        int startPosition = mList.size();
        mList.addAll(dataList);
        mAdapter.notifyItemRangeInserted(startPosition, dataList.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false marks the refresh as failed and leaves the current rows untouched.
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void itemClick(View v, int position, Object data) {
        MemberRowsBean bean = mList.get(position);

    }
}
