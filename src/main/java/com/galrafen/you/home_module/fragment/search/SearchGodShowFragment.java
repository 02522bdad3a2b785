/*
 * Lists GodListBean.GodBean search results for a keyword, with pull-to-refresh and paging through
 * HomeGodPresenter. A keyword arrives through setSearchStr, which stores it on the presenter and
 * starts a refresh. If the view does not exist yet, the refresh is held in pendingRefresh and
 * initView starts it later. The presenter's paging callbacks then fill or extend the shared
 * results list that HomeGodAdapter draws. Whichever of setSearchStr and onCreateView runs first
 * creates the presenter, and the other reuses it.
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
import com.galrafen.you.home_module.adapter.HomeGodAdapter;
import com.cyrivan.commonlib.fragment.ISearchFragment;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodListBean;
import com.cyrivan.commonlib.mvpElement.leader.HomeGodLeader;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.HomeGodPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 董事长显示
 */
public class SearchGodShowFragment extends NetFragment implements ISearchFragment,
        OnRefreshLoadMoreListener,
        HomeGodLeader {

    private View mRootView;
    private ImageView ivEmpty;
    private SmartRefreshLayout smartRefreshLayout;
    private HomeGodAdapter adapter;
    private HomeGodPresenter homeGodPresenter;
    private List<GodListBean.GodBean> results;
    /**
     * Set when setSearchStr runs before initView has assigned smartRefreshLayout. initView clears
     * it and starts the deferred refresh.
     */
    private boolean pendingRefresh;

    public SearchGodShowFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once, so initView and any deferred refresh run a single time.
        if (mRootView != null) {
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.activity_community, container, false);

        // setSearchStr may already have created the presenter and set its key. Making a new one
        // here would lose that keyword.
        if (homeGodPresenter == null) {
            homeGodPresenter = new HomeGodPresenter(getWorkerManager(), this);
        }

        initView();
        return mRootView;
    }

    private void initView() {
        ivEmpty = mRootView.findViewById(R.id.ivEmpty);
        smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        // The list is created here because the adapter needs it. Nothing loads until setSearchStr
        // starts a refresh, here if it ran before the view existed.
        results = new ArrayList<>();
        RecyclerView rvContent = mRootView.findViewById(R.id.rvContent);
        adapter = new HomeGodAdapter(getContext(), results);
        adapter.setShowHeader(false);
        rvContent.setAdapter(adapter);

        // Starts the refresh asked for by an earlier setSearchStr, now that the layout exists. The
        // presenter already holds the keyword.
        if (pendingRefresh) {
            pendingRefresh = false;
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void setSearchStr(String keyword) {
        // Creating the presenter here lets the keyword be stored even when this runs before
        // onCreateView.
        if (homeGodPresenter == null) {
            homeGodPresenter = new HomeGodPresenter(getWorkerManager(), this);
        }
        homeGodPresenter.setKey(keyword);
        // smartRefreshLayout is only assigned in initView, which then starts the refresh.
        if (smartRefreshLayout == null) {
            pendingRefresh = true;
            return;
        }
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void search(String keyword) {

    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        homeGodPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        homeGodPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<GodListBean.GodBean> rows, boolean noMoreData, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // With no more pages, load-more is disabled. Otherwise it is re-enabled and a no-more
        // state left by earlier paging is cleared.
        if (noMoreData) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }

        ivEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        // A refresh swaps the entire contents of the list the adapter was given, then redraws
        // everything.
        results.clear();
        results.addAll(rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<GodListBean.GodBean> rows, boolean noMoreData, boolean isEmpty) {
        if (noMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // With 12 rows shown and 6 arriving, start is 12 and positions 12 to 17 are reported as
        // inserted; rows must be non-null here.
        int start = results.size();
        results.addAll(rows);
        adapter.notifyItemRangeInserted(start, rows.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Only the indicator is closed; the rows shown before the refresh stay in place.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore();
    }

}
