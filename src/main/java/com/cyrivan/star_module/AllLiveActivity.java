/*
 * Shows a paged list of live sessions in a pull-to-refresh RecyclerView, optionally limited to one
 * star by the routed starID. onCreate binds the views, injects starID, picks the title and builds
 * LiveStarListPresenter; initView then starts autoRefresh, so the first page arrives through
 * onRefresh. Before each refresh or load-more, starID is pushed into the presenter with setUuid.
 * The presenter answers through the LiveStarListLeader callbacks, which replace or extend liveList
 * and end the refresh layout's spinner. liveList is shared with StarLiveAdapter, so it is changed
 * in place and never reassigned.
 */
package com.cyrivan.star_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;
import com.cyrivan.commonlib.mvpElement.leader.LiveStarListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.LiveStarListPresenter;
import com.cyrivan.commonlib.view.EndTimeListener;
import com.cyrivan.star_module.adapter.StarLiveAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有直播场
 */
@Route(path = "/home_module/live_list")
public class AllLiveActivity extends NetActivity implements View.OnClickListener, OnRefreshLoadMoreListener, LiveStarListLeader, EndTimeListener {
    @BindView(R.id.all_live_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.all_live_recyclerView)
    RecyclerView mRecyclerView;
    private StarLiveAdapter liveAdapter;
    private LiveStarListPresenter liveStarListPresenter;
    /**
     * Backing list handed to each StarLiveAdapter; it is cleared and refilled on refresh and
     * appended to on load-more.
     */
    private List<LiveBean> liveList;
    /**
     * Null or empty selects the all-live title; otherwise it is the uuid sent to the presenter
     * with every request.
     */
    @Autowired(name = "starID")
    String starID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_live);
        ButterKnife.bind(this);
        // Injection has to run before the title check below, or starID would still be null there
        // and the all-live title would always be chosen.
        ARouter.getInstance().inject(this);
        if (TextUtils.isEmpty(starID)) {
            addTitleName(R.string.all_live);
        } else {
            addTitleName(R.string.my_live);
        }
        // The list and the presenter are created before initView, because autoRefresh there leads
        // to onRefresh and to callbacks that use both.
        liveList = new ArrayList<>();
        liveStarListPresenter = new LiveStarListPresenter(getWorkerManager(), this);
        initView();
    }

    private void initView() {
        // This looks up the same view id as the bound mRecyclerView, so the layout manager is set
        // on the list that later gets the adapter.
        RecyclerView recyclerView = findViewById(R.id.all_live_recyclerView);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The listener is registered first, so this automatic refresh reaches onRefresh and loads
        // the first page.
        mSmartRefreshLayout.autoRefresh();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, FindLoveActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The uuid is set again before each page request, so every request carries the current
        // starID.
        liveStarListPresenter.setUuid(starID);
        liveStarListPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        liveStarListPresenter.setUuid(starID);
        liveStarListPresenter.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only re-sends starID to the presenter; returning to the screen does not reload the list.
        liveStarListPresenter.setUuid(starID);
    }


    @Override
    public void refreshSuccessPagingList(List<LiveBean> liveListData, boolean lastPage, boolean nodata) {
        mSmartRefreshLayout.finishRefresh();
        if (lastPage) {
            mSmartRefreshLayout.setNoMoreData(true);
        } else {
            mSmartRefreshLayout.setNoMoreData(false);
        }
        liveList.clear();
        liveList.addAll(liveListData);
        // A new adapter is built on every successful refresh. loadMoreSuccessPagingList builds one
        // itself if no refresh has succeeded yet.
        liveAdapter = new StarLiveAdapter(this, liveList,2,this);
        mRecyclerView.setAdapter(liveAdapter);
        liveAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<LiveBean> liveListData, boolean lastPage, boolean nodata) {
        if (lastPage) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        if (liveListData != null&&liveListData.size()>0) {
            int oldCount = liveList.size();
            liveList.addAll(liveListData);
            // If load-more succeeds before any refresh has, no adapter exists yet, so one is built
            // over the now-filled list.
            if (liveAdapter == null) {
                liveAdapter = new StarLiveAdapter(this, liveList,2,this);
                mRecyclerView.setAdapter(liveAdapter);
            } else {
                liveAdapter.notifyItemRangeInserted(oldCount,liveListData.size());
            }
        }
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false ends the refresh as failed and keeps the rows already shown.
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void timeEndListener() {
        liveStarListPresenter.setUuid(starID);
    }
}
