/*
 * Keeps a paged list on screen in step with paging request results, and passes every network
 * callback unchanged to the wrapped NetLeader. The paging callbacks act on the refresh layout, the
 * shared backing list with its adapter, and the empty view stored by init. Until init supplies
 * them, those references are null and each paging callback skips the matching UI step. A refresh
 * replaces the list contents, while a load-more appends and notifies only the inserted range.
 */
package com.cyrivan.commonlib.mvpElement.presenterHelp;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

import java.util.List;

/**
 * 分页的Presenter帮助类 只能用作分页 类
 */
public class PagingPresenterHelp implements PagingPlusLeader {
    /**
     * Set only by the constructor; every network callback is passed to it as is.
     */
    private NetLeader mLeader;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView.Adapter mAdapter;
    /**
     * The same list object the adapter renders, changed in place here, so the adapter's counts
     * stay consistent with the notify calls.
     */
    private List mlist;
    private View mEmptyView;

    public PagingPresenterHelp(NetLeader leader) {
        mLeader = leader;
    }

    /**
     * Returns this so it can be chained after the constructor; any argument may be null, which
     * disables just the step that uses it.
     */
    public PagingPresenterHelp init(List list, SmartRefreshLayout smartRefreshLayout, RecyclerView.Adapter adapter, View emptyView) {
        this.mlist = list;
        this.mSmartRefreshLayout = smartRefreshLayout;
        this.mAdapter = adapter;
        this.mEmptyView = emptyView;
        return this;
    }

    @Override
    public void refreshSuccessPagingList(List list, boolean isNoMore, boolean isEmpty) {
        setEmpty(isEmpty);
        if (mSmartRefreshLayout != null) {
            if (isNoMore) {
                mSmartRefreshLayout.setNoMoreData(true);
            } else {
                mSmartRefreshLayout.setNoMoreData(false);
            }
            mSmartRefreshLayout.finishRefresh();
        }
        if (mlist != null && mAdapter != null) {
            mlist.clear();
            mlist.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    //设置emptyView的状态
    private void setEmpty(boolean isEmpty) {
        if (mEmptyView == null) {
            return;
        }
        if (isEmpty) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The new range starts at the old size: with 20 items held and 10 received, this calls
     * notifyItemRangeInserted(20, 10).
     */
    @Override
    public void loadMoreSuccessPagingList(List list, boolean isNoMore, boolean isEmpty) {
        setEmpty(isEmpty);
        if (mSmartRefreshLayout != null) {
            if (isNoMore) {
                // Ends the load-more and also stops further load-more triggers until a refresh
                // clears the flag.
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mSmartRefreshLayout.finishLoadMore();
            }
        }
        if (mlist != null && mAdapter != null) {
            int start = mlist.size();
            mlist.addAll(list);
            mAdapter.notifyItemRangeInserted(start, list.size());
        }
    }

    @Override
    public void refreshErrorPagingList() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void loadMoreErrorPagingList() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onSuccess(BaseDataBean dataBean, NetEvent event) {
        mLeader.onSuccess(dataBean, event);
    }

    @Override
    public void onCodeError(BaseDataBean dataBean, NetEvent event) {
        mLeader.onCodeError(dataBean, event);
    }

    @Override
    public void onRequestError(NetEvent event, Throwable t) {
        mLeader.onRequestError(event, t);
    }

    @Override
    public boolean onInterceptEvent(NetEvent event) {
        return mLeader.onInterceptEvent(event);
    }

    @Override
    public void onEndEvent(NetEvent event) {
        mLeader.onEndEvent(event);
    }
}
