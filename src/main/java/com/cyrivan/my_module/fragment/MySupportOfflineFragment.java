/*
 * Shows a pull-to-refresh, paged list of SupportGoldRowsBean rows for one support type, which is
 * read from the fragment's "pageValue" argument. Refresh and load-more gestures call
 * MySupportPresent, which answers through the MySupportLeader callbacks. These callbacks end the
 * gesture, switch the PageLayout between content, empty and error, and replace or extend results
 * before notifying MeSupportAdapter. onCreate must run before onCreateView so that supportType is
 * set when the presenter is built. A sticky ReLoginEvent starts a fresh refresh, and onSelectItem
 * routes to one of two ARouter pages depending on supportType.
 */
package com.cyrivan.my_module.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.event.ReLoginEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.MySupportLeader;
import com.cyrivan.commonlib.mvpElement.presenter.MySupportPresent;
import com.cyrivan.my_module.R;
import com.cyrivan.my_module.adapter.MeSupportAdapter;
import com.cyrivan.my_module.adapter.MySupportAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySupportOfflineFragment extends NetFragment implements OnRefreshLoadMoreListener, MySupportLeader, MySupportAdapter
        .OnSelectItemListener {

    private View                  rootView;
    // 页面布局
    private PageLayout            pageLayout;
    // RecyclerView
    private MeSupportAdapter       adapter;
    // SmartRefreshLayout
    private SmartRefreshLayout    smartRefreshLayout;
    /**
     * Rows currently shown; the list is handed to MeSupportAdapter in initView, and every change
     * made by the paging callbacks is followed by an adapter notify call.
     */
    private List<SupportGoldRowsBean> results;
    private MySupportPresent mySupportPresent;
    /**
     * Read from the "pageValue" argument in onCreate and null when the fragment has no arguments;
     * it is passed to the presenter and compared in onSelectItem.
     */
    private String supportType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取跳转时传递过来的Value值
        if (getArguments() == null) {
            return;
        }
        supportType = getArguments().getString("pageValue");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.common_view, container, false);
        }
        // Built before initView, because initView starts autoRefresh and wires the retry button,
        // and both lead to mySupportPresent; a new presenter is made on each onCreateView even
        // when rootView is reused.
        mySupportPresent = new MySupportPresent(getWorkerManager(), this, supportType);
        initView();
        return rootView;
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReLogin(ReLoginEvent event) {
        // Runs on the main thread; because the subscription is sticky, the last posted
        // ReLoginEvent is also delivered when this subscriber registers, which refreshes the list
        // again.
        smartRefreshLayout.autoRefresh();
    }

    private void initView() {
        results = new ArrayList<>();
        RecyclerView rvContent = rootView.findViewById(R.id.rvContent);
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.autoRefresh();
        pageLayout = new PageLayout.Builder(getActivity())
                .initPage(smartRefreshLayout)
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        mySupportPresent.refresh();
                    }
                })
                .create();
        results = new ArrayList<>();
        adapter = new MeSupportAdapter(results);
        rvContent.setAdapter(adapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mySupportPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mySupportPresent.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<SupportGoldRowsBean> results, boolean isLastPage, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // Sets no-more-data from this page, so load-more stops only at the last page.
        smartRefreshLayout.setNoMoreData(isLastPage);
        // On empty, the early return skips the clear, so results and the adapter keep their
        // previous rows behind the empty page.
        if (isEmpty) {
            pageLayout.showEmpty();
            return;
        } else {
            pageLayout.hide();
        }
        this.results.clear();
        this.results.addAll(results);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<SupportGoldRowsBean> results, boolean isLastPage, boolean isEmpty) {
        if (isLastPage) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // start is the size before appending, so with 20 rows shown and 10 new ones the adapter is
        // told of inserts at positions 20 to 29; the parameter shadows the field, hence
        // this.results.
        int start = this.results.size();
        this.results.addAll(results);
        this.adapter.notifyItemRangeInserted(start, results.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false marks the refresh as failed; the error page's retry button calls refresh
        // again.
        smartRefreshLayout.finishRefresh(false);
        pageLayout.showError();
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onSelectItem(String activityId) {
        // "my_initiate" opens the detail page; any other type string opens the offline support
        // page.
        if (supportType.equals("my_initiate")) {
            ARouter.getInstance().build("/activity/my_off_support_detail").withString("activityId", activityId)
                    .navigation();
        } else {
            ARouter.getInstance().build("/activity/offline_support").withString("activityId", activityId).navigation();
        }
    }
}
