/*
 * Shows TurnClubListBean.TurnClubBean search results for a keyword, with pull-to-refresh and
 * paging through TurnClubSearPresenter. CommunityTurnClubAdapter draws them from a shared results
 * list. setSearchStr sets the presenter's key and starts a refresh, and the presenter's paging
 * callbacks replace or extend that list. The presenter and layout are created in onCreateView, so
 * a keyword can only be applied after the view exists. The search method is left empty.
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
import com.galrafen.you.home_module.adapter.CommunityTurnClubAdapter;
import com.cyrivan.commonlib.fragment.ISearchFragment;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.TurnClubListBean;
import com.cyrivan.commonlib.mvpElement.leader.TurnClubLeader;
import com.cyrivan.commonlib.mvpElement.presenter.TurnClubSearPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 同行快讯
 */
public class SearchNewsFragment extends NetFragment implements ISearchFragment,
        OnRefreshLoadMoreListener,
        TurnClubLeader {
    private View mRootView;
    private ImageView ivEmpty;
    private SmartRefreshLayout smartRefreshLayout;
    private CommunityTurnClubAdapter adapter;
    private TurnClubSearPresenter turnClubPresenter;
    private List<TurnClubListBean.TurnClubBean> results;

    public SearchNewsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view keeps the presenter, list and adapter from being rebuilt when
        // the view is requested again.
        if (mRootView != null) {
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.activity_community, null, false);
        // The list is created before initView, because the adapter is constructed from it there.
        results = new ArrayList<>();
        turnClubPresenter = new TurnClubSearPresenter(getWorkerManager(), this);
        initView();
        return mRootView;
    }

    private void initView() {
        ivEmpty = mRootView.findViewById(R.id.ivEmpty);
        smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView rvContent = mRootView.findViewById(R.id.rvContent);
        adapter = new CommunityTurnClubAdapter(getContext(), results);
        adapter.setShowHeader(false);
        rvContent.setAdapter(adapter);
    }

    @Override
    public void setSearchStr(String keyword) {
        // The key must be set before autoRefresh, because the refresh it triggers reads that key
        // through onRefresh.
        turnClubPresenter.setKey(keyword);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void search(String keyword) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        turnClubPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        turnClubPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<TurnClubListBean.TurnClubBean> rows, boolean noMoreData, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // With no further pages, load-more is turned off. Otherwise it is turned back on and any
        // earlier no-more state is reset.
        if (noMoreData) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }

        ivEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        // A refresh replaces every row and redraws the whole list.
        results.clear();
        results.addAll(rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<TurnClubListBean.TurnClubBean> rows, boolean noMoreData, boolean isEmpty) {
        if (noMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // With 10 rows shown and 10 new ones, start is 10 and positions 10 to 19 are reported as
        // inserted; rows must be non-null.
        int start = results.size();
        results.addAll(rows);
        adapter.notifyItemRangeInserted(start, rows.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // On a failed refresh the indicator is closed and the current rows remain.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore();
    }

}
