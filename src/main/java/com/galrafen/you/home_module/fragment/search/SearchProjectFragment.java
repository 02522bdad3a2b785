/*
 * Shows StarDeedsBean search results for a keyword, with pull-to-refresh and paging through
 * ProjectPresenter, whose type is set to 1 when the view is built. setSearchStr sets a title
 * keyword and starts a refresh. The callbacks then replace or extend the shared results list drawn
 * by CommunityProjectAdapter. Refresh success carries only the rows, so the empty image is decided
 * from the list size. The end of paging arrives through its own noMorePagingList callback, and
 * emptyPagingList does nothing.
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
import com.galrafen.you.home_module.adapter.CommunityProjectAdapter;
import com.cyrivan.commonlib.fragment.ISearchFragment;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDeedsBean;
import com.cyrivan.commonlib.mvpElement.leader.StarProjectLeader;
import com.cyrivan.commonlib.mvpElement.presenter.ProjectPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 明星爱心
 */
public class SearchProjectFragment extends NetFragment implements ISearchFragment,
        OnRefreshLoadMoreListener,
        StarProjectLeader {
    private View mRootView;
    private ImageView ivEmpty;
    private SmartRefreshLayout smartRefreshLayout;
    private CommunityProjectAdapter adapter;
    private ProjectPresenter projectPresenter;
    private List<StarDeedsBean> results;

    public SearchProjectFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView != null) {
            return mRootView;
        }
        // The type is set once, before any refresh, so every request from this presenter carries
        // it.
        mRootView = inflater.inflate(R.layout.activity_community, container, false);
        results = new ArrayList<>();
        projectPresenter = new ProjectPresenter(getWorkerManager(), this);
        projectPresenter.setType(1);
        initView();
        return mRootView;
    }

    private void initView() {
        ivEmpty = mRootView.findViewById(R.id.ivEmpty);
        smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerView rvContent = mRootView.findViewById(R.id.rvContent);
        adapter = new CommunityProjectAdapter(getContext(), results);
        adapter.setShowHeader(false);
        rvContent.setAdapter(adapter);
    }

    @Override
    public void setSearchStr(String keyword) {
        // The keyword is stored before autoRefresh, so the refresh that follows reads it through
        // onRefresh.
        projectPresenter.setTitleKeyWord(keyword);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void search(String keyword) {

    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        projectPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        projectPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<StarDeedsBean> rows) {
        // The empty image is hidden first and shown again only if the replaced list ends up with
        // zero rows.
        ivEmpty.setVisibility(View.GONE);
        smartRefreshLayout.finishRefresh();
        // Clears a no-more state left by noMorePagingList, so paging can resume after a refresh.
        smartRefreshLayout.setNoMoreData(false);
        results.clear();
        results.addAll(rows);
        adapter.notifyDataSetChanged();
        if (results.size() == 0) {
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This ends the load and sets the no-more state until the next refresh.
     */
    @Override
    public void noMorePagingList() {
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void loadMoreSuccessPagingList(List<StarDeedsBean> rows) {
        smartRefreshLayout.finishLoadMore();
        // With 8 rows shown and 4 arriving, start is 8 and positions 8 to 11 are reported as
        // inserted.
        int start = results.size();
        results.addAll(rows);
        adapter.notifyItemRangeInserted(start, rows.size());
    }

    @Override
    public void refreshErrorPagingList() {
        smartRefreshLayout.finishRefresh();
        // A failed refresh keeps the old rows; the empty image appears only when the adapter
        // reports zero items.
        if (adapter.getItemCount() == 0) {
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Left empty; the empty image is driven by the list size in refreshSuccessPagingList and
     * refreshErrorPagingList.
     */
    @Override
    public void emptyPagingList() {

    }



}
