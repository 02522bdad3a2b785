/*
 * Shows the comments for one item, named by the uuid passed to newInstance, as a list that grows
 * only through load-more. Pull-to-refresh is switched off. The first page is requested once
 * through CommentListPresenter.refresh when the view is created, and later pages come from
 * onLoadMore. Presenter callbacks replace or extend the results list behind ReviewAdapter and
 * toggle the empty placeholder.
 */
package com.example.mall_module.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.mall_module.R;
import com.example.mall_module.adapter.ReviewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.CommentListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CommentListPresenter;

import java.util.ArrayList;
import java.util.List;

public class ReViewFragment extends NetFragment implements OnLoadMoreListener, CommentListLeader {

    private View rootView;
    private SmartRefreshLayout smartRefreshLayout;
    private ReviewAdapter reviewAdapter;
    private LinearLayout llEmpty;
    private RecyclerView recyclerView;
    private String uuId;

    private CommentListPresenter commentListPresenter;
    /**
     * Backs ReviewAdapter. It is only cleared and appended to, never reassigned, and each change
     * is followed by an adapter notification.
     */
    private List<CommentRowBean> results = new ArrayList<>();

    public static ReViewFragment newInstance(String uuid) {
        Bundle args = new Bundle();
        ReViewFragment fragment = new ReViewFragment();
        args.putString(UUID, uuid);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String UUID = "uuId";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uuId = getArguments().getString(UUID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.review_fragment, container, false);
        // The presenter must exist before initData, because getComment uses it straight away.
        commentListPresenter = new CommentListPresenter(getWorkerManager(), this);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = rootView.findViewById(R.id.rvContent);
        llEmpty = rootView.findViewById(R.id.review_empty);
    }

    private void initData() {
        smartRefreshLayout.setOnLoadMoreListener(this);
        // With refresh gestures off, the only first-page request is the one made by getComment
        // below. A user can only append pages.
        smartRefreshLayout.setEnableRefresh(false);
        // refreshSuccessPagingList calls reviewAdapter, so the result of this request must not be
        // delivered before the adapter is created two lines below.
        getComment();
        reviewAdapter = new ReviewAdapter(context, results);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(reviewAdapter);
    }

    private void getComment() {
        // Both settings are applied before refresh so the first page is requested with them.
        // Activity type 6 is used for every request from this fragment.
        commentListPresenter.setActivityId(uuId);
        commentListPresenter.setActivityType(6);
        commentListPresenter.refresh();
    }

    @Override
    public void loadMoreErrorPagingList() {
        // Passing false ends the load-more spinner as failed. Rows already loaded are kept.
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void refreshErrorPagingList() {

    }

    @Override
    public void refreshSuccessPagingList(List<CommentRowBean> beans, boolean noMoreData, boolean isEmpty) {
        // The first page arrives here. Its rows replace the whole list, and isEmpty alone decides
        // whether the placeholder is shown.
        smartRefreshLayout.finishRefresh();
        if (isEmpty)
            llEmpty.setVisibility(View.VISIBLE);
        else
            llEmpty.setVisibility(View.GONE);
        results.clear();
        results.addAll(beans);
        reviewAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<CommentRowBean> beans, boolean noMoreData, boolean isEmpty) {
        // noMoreData true marks the last page, so the footer switches to no-more-data and further
        // load-more calls stop.
        if (noMoreData)
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        else
            smartRefreshLayout.finishLoadMore();
        // The old size is read before appending. With 20 comments shown and 10 arriving, positions
        // 20 to 29 are announced as inserted.
        int startIndex = results.size();
        results.addAll(beans);
        reviewAdapter.notifyItemRangeInserted(startIndex, beans.size());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        commentListPresenter.loadMore();
    }
}
