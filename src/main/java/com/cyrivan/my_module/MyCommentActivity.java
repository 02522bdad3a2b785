/*
 * Shows the user's own comments in a paged list inside a pull-to-refresh layout, where tapping a
 * row opens the item that was commented on and a delete action removes a comment. Pulling down or
 * scrolling up calls into CommentPresenter, which answers through the refresh, load-more and error
 * callbacks below. Those callbacks change commentBeanList in place and notify CommentAdapter,
 * which holds the same list. A successful delete through DeleteCommentPresenter starts a full
 * refresh. PageLayout wraps the refresh layout to show the empty and error states.
 */
package com.cyrivan.my_module;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.DeleteCommentLeader;
import com.cyrivan.commonlib.mvpElement.leader.MyCommentListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CommentPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.DeleteCommentPresenter;
import com.cyrivan.my_module.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论
 *
 */
public class MyCommentActivity extends NetActivity implements CommentAdapter.CommentItemClickListener, DeleteCommentLeader, OnRefreshLoadMoreListener, MyCommentListLeader {

    private CommentAdapter commentAdapter;
    /**
     * The adapter is given this same list instance, so it must be changed in place with clear and
     * addAll and never reassigned, or the adapter would keep drawing the old list.
     */
    private List<CommentRowBean> commentBeanList = new ArrayList<>();
    private CommentPresenter commentPresenter;
    private DeleteCommentPresenter deleteCommentPresenter;
    private PageLayout pageLayout;
    private SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        addTitleName(R.string.my_comment);
        RecyclerView recyclerView = findViewById(R.id.rvContent);
        commentAdapter = new CommentAdapter(commentBeanList);
        commentAdapter.setHasReply(false);
        commentAdapter.setCommentItemClickListener(this);
        recyclerView.setAdapter(commentAdapter);
        commentPresenter = new CommentPresenter(getWorkerManager(), this);
        deleteCommentPresenter = new DeleteCommentPresenter(getWorkerManager(), this);
        findViewById(R.id.layoutTitle).setBackgroundColor(Color.WHITE);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh fires onRefresh, which starts the first page request; there is no separate
        // initial load call.
        mSmartRefreshLayout.autoRefresh();
        // The empty and error pages take the place of the refresh layout, and retry reruns the
        // same refresh a pull-down would.
        pageLayout = new PageLayout.Builder(this).initPage(mSmartRefreshLayout).setOnRetryListener(new PageLayout.OnRetryClickListener() {
            @Override
            public void onRetry() {
                commentPresenter.refresh();
            }
        }).create();
    }

    @Override
    public void onItemDeleteClick(int position) {
        // The adapter position indexes commentBeanList directly, so the adapter's rows must stay
        // in the same order as this list.
        deleteCommentPresenter.deleteComment(commentBeanList.get(position).uuid);
    }

    @Override
    public void onItemClick(int position) {
        // activityType picks the destination. 0 opens the welfare detail, while 1, 2 and 5 open
        // routed detail screens keyed by activityId. 3 and any other value do nothing. For
        // example, type 2 opens the article detail with the extra activityType set to 1.
        switch (commentBeanList.get(position).activityType) {
            case 0:
                RouteSkip.skipToWelfareDetailActivity(commentBeanList.get(position).activityId, "welfare");
                break;
            case 1:
                ARouter.getInstance().build("/article/project_detail").withString("activityId", commentBeanList.get(position).activityId).navigation();
                break;
            case 2:
                ARouter.getInstance().build("/article/article_detail").withString("activityId", commentBeanList.get(position).activityId).withInt("activityType", 1).navigation();
                break;
            case 3:
                break;
            case 5:
                ARouter.getInstance().build("/article/god_work_detail").withString("activityId", commentBeanList.get(position).activityId).navigation();
                break;
        }
    }

    @Override
    public void onReplyItemClick(int position) {

    }

    @Override
    public void refreshSuccessPagingList(List<CommentRowBean> data, boolean isNoMoreData, boolean isEmptyData) {
        mSmartRefreshLayout.finishRefresh();
        // The no-more-data flag is set again on every refresh, so a list that was exhausted
        // earlier can page again after a pull-down.
        if (isNoMoreData) {
            mSmartRefreshLayout.setNoMoreData(true);
        } else {
            mSmartRefreshLayout.setNoMoreData(false);
        }
        // When the data is empty, the empty page is shown and commentBeanList is left as it was,
        // only hidden.
        if (isEmptyData) {
            pageLayout.showEmpty();
        } else {
            pageLayout.hide();
            commentBeanList.clear();
            commentBeanList.addAll(data);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreSuccessPagingList(List<CommentRowBean> data, boolean isNoMoreData, boolean isEmptyData) {
        if (isNoMoreData) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // The size is taken before addAll so it is the index of the first new row. For example, 10
        // existing rows plus 5 new ones give an insert at 10 with a count of 5.
        int position = commentBeanList.size();
        commentBeanList.addAll(data);
        commentAdapter.notifyItemRangeInserted(position, data.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // The refresh is marked as failed and the error page replaces the list, with retry calling
        // refresh again.
        mSmartRefreshLayout.finishRefresh(false);
        pageLayout.showError();
    }

    @Override
    public void loadMoreErrorPagingList() {
        // A failed load-more only stops the footer; the rows already shown stay and no error page
        // appears.
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void deleteSuccess() {
        ToastUtils.showShort("删除评论成功!");
        // The list is reloaded from the presenter instead of removing the row locally, so
        // positions again match the returned data.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        commentPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        commentPresenter.refresh();
    }
}
