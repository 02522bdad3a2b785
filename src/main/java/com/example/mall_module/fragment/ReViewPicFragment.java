/*
 * Shows the comments for one item, named by the uuid passed to newInstance, in a list that only
 * grows by load-more. Refresh gestures are disabled. The first page is requested once when the
 * view is built, with activity type 6 and an image flag of "1". CommentListPresenter callbacks
 * then replace or extend the results list behind ReviewAdapter and switch the empty placeholder on
 * or off.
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

public class ReViewPicFragment extends NetFragment implements OnLoadMoreListener, CommentListLeader {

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

    public static ReViewPicFragment newInstance(String uuid) {
        Bundle args = new Bundle();
        ReViewPicFragment fragment = new ReViewPicFragment();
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
        // Created before initData because getComment calls it during view creation.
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
        // Refresh gestures are off, so the request made in getComment is the only way the first
        // page is loaded.
        smartRefreshLayout.setEnableRefresh(false);
        // refreshSuccessPagingList uses reviewAdapter, so this request's result must not be
        // delivered before the adapter is created below.
        getComment();
        reviewAdapter = new ReviewAdapter(context, results);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(reviewAdapter);
    }

    private void getComment() {
        commentListPresenter.setActivityId(uuId);
        commentListPresenter.setActivityType(6);
        // The image flag "1" is what sets this list apart from the plain comment list. It is set
        // before refresh, together with the id and type, so it is in effect for the first page.
        commentListPresenter.setImageFlag("1");
        commentListPresenter.refresh();
    }

    @Override
    public void loadMoreErrorPagingList() {
        // Passing false ends the load-more spinner as failed. Existing rows are left untouched.
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void refreshErrorPagingList() {

    }

    @Override
    public void refreshSuccessPagingList(List<CommentRowBean> beans, boolean noMoreData, boolean isEmpty) {
        // The whole list is replaced by the first page, and isEmpty alone controls the
        // placeholder's visibility.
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
        // noMoreData true marks the last page and shows the no-more-data footer.
        if (noMoreData)
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        else
            smartRefreshLayout.finishLoadMore();
        // Size before appending is the first new position. With 8 rows and 4 new ones, positions 8
        // to 11 are announced as inserted.
        int startIndex = results.size();
        results.addAll(beans);
        reviewAdapter.notifyItemRangeInserted(startIndex, beans.size());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        commentListPresenter.loadMore();
    }
}
