/*
 * Shows the user's past feedback as a paged, pull-to-refresh list, with a PageLayout over the
 * refresh layout for empty and error states. initView starts the first load through autoRefresh.
 * After that, gestures and the retry button call the presenter, which replies through the paging
 * callbacks. feedbackList is the list the adapter was built with, so the callbacks change it in
 * place and then notify the adapter.
 */
package com.cyrivan.my_module;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.FeedbackBean;
import com.cyrivan.commonlib.mvpElement.leader.FeedbackListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.FeedbackListPresenter;
import com.cyrivan.my_module.adapter.HistoryFeedbackListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @package com.cyrivan.my_module
 * 历史反馈
 */
public class HistoryFeedbackActivity extends NetActivity implements FeedbackListLeader, OnRefreshLoadMoreListener {
    private FeedbackListPresenter feedbackListPresenter;
    private List<FeedbackBean> feedbackList = new ArrayList<>();
    private HistoryFeedbackListAdapter historyFeedbackListAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private PageLayout pageLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_feedback);
        addTitleName(R.string.history_feedback);
        feedbackListPresenter = new FeedbackListPresenter(getWorkerManager(), this);
        initView();
    }


    /**
     * 初始化View
     */
    private void initView() {
        RecyclerView rvContent = findViewById(R.id.rvContent);
        historyFeedbackListAdapter = new HistoryFeedbackListAdapter(feedbackList);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh makes the layout call onRefresh, which requests the first page from the
        // presenter.
        mSmartRefreshLayout.autoRefresh();
        rvContent.setAdapter(historyFeedbackListAdapter);
        // PageLayout wraps mSmartRefreshLayout. Its retry calls the presenter directly, so the
        // answer arrives in the same refresh callbacks as a pull.
        pageLayout = new PageLayout.Builder(this).initPage(mSmartRefreshLayout).setOnRetryListener(new PageLayout.OnRetryClickListener() {
            @Override
            public void onRetry() {
                feedbackListPresenter.refresh();
            }
        }).create();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        feedbackListPresenter.loadMore();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        feedbackListPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<FeedbackBean> dataList, boolean noMoreData, boolean listIsEmpty) {
        mSmartRefreshLayout.finishRefresh();
        if (noMoreData) {
            mSmartRefreshLayout.setNoMoreData(true);
        } else {
            mSmartRefreshLayout.setNoMoreData(false);
        }
        // An empty result shows the empty page and returns before feedbackList is touched, so rows
        // from an earlier refresh stay in the adapter beneath it.
        if (listIsEmpty) {
            pageLayout.showEmpty();
            return;
        }
        // A non-empty page first hides any empty or error overlay left by an earlier call, then
        // replaces the rows.
        pageLayout.hide();
        feedbackList.clear();
        feedbackList.addAll(dataList);
        historyFeedbackListAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<FeedbackBean> dataList, boolean noMoreData, boolean listIsEmpty) {
        if (noMoreData) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // Appends after the current rows: with 15 shown and 15 arriving, positions 15 to 29 are
        // announced as inserted.
        int startPosition = feedbackList.size();
        feedbackList.addAll(dataList);
        historyFeedbackListAdapter.notifyItemRangeInserted(startPosition, dataList.size());
    }

    @Override
    public void refreshErrorPagingList() {
        mSmartRefreshLayout.finishRefresh(false);
        // Only a failed refresh shows the error page with its retry button; a failed load-more
        // just ends the footer through finishLoadMore(false).
        pageLayout.showError();
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadMore(false);
    }
}
