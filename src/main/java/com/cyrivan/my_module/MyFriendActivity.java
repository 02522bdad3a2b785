/*
 * Shows the user's friends as a paged list inside a pull-to-refresh layout, and tapping a row
 * opens that member's profile route with their userId. Pull-down and load-more go to
 * MemBerListPresenter, which answers through the paging callbacks below. Those callbacks change
 * mList in place and notify MineMemberListAdapter, which holds the same list. PageLayout wraps the
 * refresh layout to show the empty and error pages.
 */
package com.cyrivan.my_module;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.MemBerListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.MemBerListPresenter;
import com.cyrivan.my_module.adapter.MineMemberListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好友
 *
 */
public class MyFriendActivity extends NetActivity implements OnRefreshLoadMoreListener, MemBerListLeader, MineMemberListAdapter.OnItemClick {

    private MemBerListPresenter mMemBerListPresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private PageLayout pageLayout;
    private MineMemberListAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is only changed in place and never reassigned.
     */
    private List<MemberRowsBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend);
        mMemBerListPresenter = new MemBerListPresenter(getWorkerManager(), this);
        initView();
    }

    private void initView() {
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText(R.string.my_friend);
        RecyclerView rvContent = findViewById(R.id.rvContent);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh fires onRefresh, which makes the first page request.
        mSmartRefreshLayout.autoRefresh();
        mAdapter = new MineMemberListAdapter(mList, "my_friend");
        mAdapter.setOnItemClick(this);
        rvContent.setAdapter(mAdapter);
        // Retry on the error page reruns the same refresh that a pull-down triggers.
        pageLayout = new PageLayout.Builder(this).initPage(mSmartRefreshLayout).setOnRetryListener(new PageLayout.OnRetryClickListener() {
            @Override
            public void onRetry() {
                mMemBerListPresenter.refresh();
            }
        }).create();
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
    public void refreshSuccessPagingList(List<MemberRowsBean> data, boolean isNoMoreData, boolean isEmptyData) {
        mSmartRefreshLayout.finishRefresh();
        // The no-more-data flag is reset on each refresh, so paging can start again after the end
        // of the list was reached.
        if (isNoMoreData) {
            mSmartRefreshLayout.setNoMoreData(true);
        } else {
            mSmartRefreshLayout.setNoMoreData(false);
        }
        // With empty data, only the empty page is shown and mList is not cleared.
        if (isEmptyData) {
            pageLayout.showEmpty();
        } else {
            pageLayout.hide();
            mList.clear();
            mList.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreSuccessPagingList(List<MemberRowsBean> data, boolean isNoMoreData, boolean isEmptyData) {
        if (isNoMoreData) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // The size is read before appending so it is the first inserted index. For example, 20
        // rows plus 10 new ones insert at 20 with a count of 10.
        int position = mList.size();
        mList.addAll(data);
        mAdapter.notifyItemRangeInserted(position, data.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // The refresh is marked as failed and the error page with retry is shown.
        mSmartRefreshLayout.finishRefresh(false);
        pageLayout.showError();
    }

    @Override
    public void loadMoreErrorPagingList() {
        // A load-more failure only closes the footer and keeps the loaded rows.
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void itemClick(View view, int position, Object holder) {
        // The position indexes mList directly, so the adapter order must match it.
        MemberRowsBean bean = mList.get(position);
        ARouter.getInstance().build("/mine2/fans_info").withString("userId",bean.userId).navigation();
    }
}
