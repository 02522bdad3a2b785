/*
 * Shows LiveBean search results for a keyword, with pull-to-refresh and paging through
 * LiveStarListPresenter. StarLiveAdapter draws them from a shared results list. setSearchStr sets
 * the presenter's name filter and starts a refresh, and the paging callbacks replace or extend the
 * list. The list, presenter and layout are all created in onCreateView, so setSearchStr needs the
 * view to have been built first. The search and timeEndListener callbacks do nothing.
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
import com.galrafen.you.home_module.adapter.StarLiveAdapter;
import com.cyrivan.commonlib.fragment.ISearchFragment;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;
import com.cyrivan.commonlib.mvpElement.leader.LiveStarListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.LiveStarListPresenter;
import com.cyrivan.commonlib.view.EndTimeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 明星直播
 */
public class SearchLiveFragment extends NetFragment implements ISearchFragment,
        OnRefreshLoadMoreListener,
        LiveStarListLeader, EndTimeListener {


    private View mRootView;
    private ImageView ivEmpty;
    private SmartRefreshLayout smartRefreshLayout;
    private StarLiveAdapter adapter;
    private LiveStarListPresenter liveStarListPresenter;
    private List<LiveBean> results;

    public SearchLiveFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is returned on later calls, so the list and presenter keep their state
        // and are not recreated.
        if (mRootView != null) {
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.activity_community, null, false);
        // results must exist before initView, because the adapter is built from it there.
        results = new ArrayList<>();
        liveStarListPresenter = new LiveStarListPresenter(getWorkerManager(), this);
        initView();
        return mRootView;
    }

    private void initView() {
        ivEmpty = mRootView.findViewById(R.id.ivEmpty);
        smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView rvContent = mRootView.findViewById(R.id.rvContent);
        // This fragment is passed to the adapter as its EndTimeListener, and its timeEndListener
        // is empty.
        adapter = new StarLiveAdapter(getActivity(), results, 2, this);
        rvContent.setAdapter(adapter);
    }

    @Override
    public void setSearchStr(String keyword) {
        // Uses liveStarListPresenter and smartRefreshLayout, both of which are only assigned in
        // onCreateView.
        liveStarListPresenter.setName(keyword);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void search(String keyword) {

    }

    @Override
    public void timeEndListener() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        liveStarListPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        liveStarListPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<LiveBean> rows, boolean noMoreData, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // Load-more stays enabled here. The flag alone sets or clears the no-more state, and a
        // later refresh with more pages clears it again.
        if (noMoreData) {
            smartRefreshLayout.setNoMoreData(true);
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
        ivEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // A refresh swaps the full contents of the adapter's list and redraws every row.
        results.clear();
        results.addAll(rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<LiveBean> rows, boolean noMoreData, boolean isEmpty) {
        if (noMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // A null or empty page adds nothing and sends no notification. With 15 rows shown and 5
        // new ones, positions 15 to 19 are reported as inserted.
        if (rows != null && rows.size() > 0) {
            int start = results.size();
            results.addAll(rows);
            adapter.notifyItemRangeInserted(start, rows.size());
        }
    }

    @Override
    public void refreshErrorPagingList() {
        // Closes the indicator only; the rows already shown are kept.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore();
    }


}
