/*
 * Shows paged support search results in a refreshable list. setSearchStr gives
 * MoreSupportGoldPresent the keyword and the fixed type 2, then autoRefresh calls onRefresh and
 * the presenter's refresh, while pulling up calls loadMore. The presenter answers through the
 * paging callbacks, which replace or extend the results list read by the one
 * CampaignsSupportAdapter. onCreateView must have run before setSearchStr, which uses the
 * presenter and refresh layout created there.
 */
package com.galrafen.you.home_module.fragment.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.home_module.R;
import com.cyrivan.activity_module.adapter.CampaignsSupportAdapter;
import com.cyrivan.commonlib.fragment.ISearchFragment;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.MoreSupportGoldLeader;
import com.cyrivan.commonlib.mvpElement.presenter.MoreSupportGoldPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：全局搜索之搜索明星麾下应援的展示
 */
public class SearchSupportFragment extends NetFragment implements ISearchFragment, OnRefreshLoadMoreListener,
                                                                          MoreSupportGoldLeader {

    /**
     * Cached root; returning it skips rebuilding the list, presenter and adapter, so loaded
     * results are kept.
     */
    private View mRootView;

    private SmartRefreshLayout smartRefreshLayout;//刷新控件
    private ImageView ivEmpty;//空佈局

    private CampaignsSupportAdapter adapter;//适配器
    private List<SupportGoldRowsBean> results;

    private MoreSupportGoldPresent supportGoldPresent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView != null) {
            return mRootView;
        }
        // 1. 让他的根布局指向公用的根布局
        mRootView = inflater.inflate(R.layout.activity_community, null, false);

        // The list must exist before initView, because the adapter is built on this same list
        // object and sees every later change to it.
        results = new ArrayList<>();
        supportGoldPresent = new MoreSupportGoldPresent(getWorkerManager(), this);

        initView();

        return mRootView;
    }

    private void initView() {
        ivEmpty = (ImageView) mRootView.findViewById(R.id.ivEmpty);
        smartRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        RecyclerView rvContent = (RecyclerView) mRootView.findViewById(R.id.rvContent);
        rvContent.setAdapter(adapter = new CampaignsSupportAdapter(results));
    }

    @Override
    public void setSearchStr(String str) {
        supportGoldPresent.setKeywords(str);

        // The type is set again on every search, so each refresh and load more request carries it.
        supportGoldPresent.setType(2);//直接给类型方便传递参数

        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void search(String str) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        supportGoldPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        supportGoldPresent.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<SupportGoldRowsBean> rows, boolean isNotMore, boolean isEmptyAll) {
        smartRefreshLayout.finishRefresh();
        // Load more is off when there is no further page; otherwise it is re-enabled and a
        // no-more-data state from an earlier load more is reset.
        if (isNotMore) {
            smartRefreshLayout.setEnableLoadMore(false);//禁止加载更多
        } else {
            smartRefreshLayout.setEnableLoadMore(true);//开放加载更多
            smartRefreshLayout.setNoMoreData(false);//重置状态
        }

        ivEmpty.setVisibility(isEmptyAll ? View.VISIBLE : View.GONE);

        // The list is refilled in place rather than replaced, so the adapter keeps reading
        // results.
        results.clear();
        results.addAll(rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<SupportGoldRowsBean> rows, boolean isNotMore, boolean isEmptyAll) {
        if (isNotMore) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }

        // Rows go after the old end: with 15 shown and 10 received, positions 15 to 24 are
        // announced.
        final int currentSize = results.size();
        results.addAll(rows);
        adapter.notifyItemRangeInserted(currentSize, rows.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Error callbacks only stop the refresh or load indicator; the results shown are left as
        // they were.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore();
    }
}
