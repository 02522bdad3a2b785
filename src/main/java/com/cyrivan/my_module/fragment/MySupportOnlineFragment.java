/*
 * Shows the signed-in user's supported campaigns as a paged list with pull-to-refresh. initView
 * builds the list, the refresh layout, a PageLayout for empty and error states, and an
 * OnlineSupportPresent bound to the stored user id. The refresh layout's pull and load-more
 * gestures call the presenter's refresh and loadMore. The presenter answers through the
 * SupportListLeader callbacks, which update the shared results list and notify
 * SupportOnlineAdapter. A sticky ReLoginEvent starts a fresh refresh.
 */
package com.cyrivan.my_module.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.event.ReLoginEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.SupportListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.OnlineSupportPresent;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.my_module.R;
import com.cyrivan.my_module.adapter.SupportOnlineAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  用户支持的活动列表
 */
public class MySupportOnlineFragment extends NetFragment implements SupportListLeader, OnRefreshLoadMoreListener {
    private View rootView;
    private SupportOnlineAdapter adapter;
    private List<SupportGoldRowsBean> results;
    private OnlineSupportPresent onlineSupportPresent;
    private SmartRefreshLayout smartRefreshLayout;
    private PageLayout pageLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across calls and reused, but initView still runs every time
        // and rebuilds the list, presenter and adapter on it.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.common_view, container, false);
        initView();
        return rootView;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReLogin(ReLoginEvent event) {
        // Sticky delivery means a re-login posted before this subscriber registers still arrives;
        // MAIN keeps autoRefresh on the UI thread.
        smartRefreshLayout.autoRefresh();
    }

    private void initView() {
        results = new ArrayList<>();
        RecyclerView recyclerView = rootView.findViewById(R.id.rvContent);
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The onRefresh callback this triggers calls onlineSupportPresent, which is assigned
        // further down in this method.
        smartRefreshLayout.autoRefresh();

        pageLayout = new PageLayout.Builder(getActivity())
                .initPage(smartRefreshLayout)
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        // Retry from the error page reruns the same first-page refresh as a pull.
                        onlineSupportPresent.refresh();
                    }
                })
                .create();

        onlineSupportPresent = new OnlineSupportPresent(getWorkerManager(), this);
        // The user id is read once, when the view is created.
        onlineSupportPresent.setUserId(UserSp.getUserId());
        // The adapter keeps this same list, which is why the callbacks below clear and append into
        // results rather than reassigning it.
        adapter = new SupportOnlineAdapter(results);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshSuccessPagingList(List<SupportGoldRowsBean> list, boolean noMoreData, boolean isEmpty) {
        // The first page replaces the whole list. setNoMoreData sets or resets the footer state
        // for later load-more, and an empty result swaps in the PageLayout empty view.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setNoMoreData(noMoreData);
        if (isEmpty) {
            pageLayout.showEmpty();
        } else {
            pageLayout.hide();
        }
        results.clear();
        results.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<SupportGoldRowsBean> list, boolean noMoreData, boolean isEmpty) {
        if (noMoreData)
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        else
            smartRefreshLayout.finishLoadMore();
        // The size before appending is the first inserted position: with 20 rows and 10 new ones,
        // positions 20 to 29 are announced.
        int rangeStart = results.size();
        results.addAll(list);
        adapter.notifyItemRangeInserted(rangeStart, list.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // false marks the refresh as failed, and the error page's retry leads back to refresh.
        smartRefreshLayout.finishRefresh(false);
        pageLayout.showError();
    }

    @Override
    public void loadMoreErrorPagingList() {
        // A failed page leaves the existing rows and the results list as they were.
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onlineSupportPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onlineSupportPresent.refresh();
    }
}
