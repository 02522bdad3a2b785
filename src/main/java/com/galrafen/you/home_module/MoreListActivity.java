/*
 * Shows one of four paged content lists, chosen by the integer "type" extra, and opens a detail
 * screen for a tapped item. Pull-to-refresh and load-more are forwarded to MoreListPresenter. Its
 * paging callbacks replace or extend mList, the list the adapter draws. Tapping a row sends that
 * row's uuid to StartExclusiveDetailActivity.
 */
package com.galrafen.you.home_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.home_module.adapter.MoreListAdapter;
import com.galrafen.you.home_module.exclusive.StartExclusiveDetailActivity;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MoreBean;
import com.cyrivan.commonlib.mvpElement.leader.MoreListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.MoreListPresenter;

import java.util.ArrayList;
import java.util.List;

public class MoreListActivity extends NetActivity implements MoreListLeader, OnRefreshLoadMoreListener, MoreListAdapter.onClick {

    private SmartRefreshLayout mSmartRefreshLayout;
    private MoreListPresenter moreListPresenter;
    private MoreListAdapter moreListAdapter;
    private List<MoreBean> mList = new ArrayList<>();
    /**
     * Read once from the intent. It is 0 when absent, and the values 1 to 4 pick the page title.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_list);
        type = getIntent().getIntExtra("type", 0);
        moreListPresenter = new MoreListPresenter(getWorkerManager(), this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The type is handed to the presenter on each resume, not in onCreate.
        moreListPresenter.setType(type);
    }

    private void initView() {
        // Any type outside 1 to 4 leaves the title set by the layout.
        switch (type) {
            case 1:
                ((TextView) findViewById(R.id.tvPageTitle)).setText("全部星情报");
                break;
            case 2:
                ((TextView) findViewById(R.id.tvPageTitle)).setText("全部星途迹");
                break;
            case 3:
                ((TextView) findViewById(R.id.tvPageTitle)).setText("全部星综艺");
                break;
            case 4:
                ((TextView) findViewById(R.id.tvPageTitle)).setText("全部星驾到");
                break;
        }

        RecyclerView mRecycleView = findViewById(R.id.rvContent);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));

        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the first load; the refresh callback fills mList.
        mSmartRefreshLayout.autoRefresh();

        moreListAdapter = new MoreListAdapter(this, mList);
        moreListAdapter.setOnClick(this);
        mRecycleView.setAdapter(moreListAdapter);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        moreListPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        moreListPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<MoreBean> list, boolean isLastPage, boolean isEmpty) {
        mSmartRefreshLayout.finishRefresh();
        // A last page marks no more data, and a page that is not last re-enables load more after
        // an earlier last page.
        if (isLastPage) {
            mSmartRefreshLayout.setNoMoreData(true);
        } else {
            mSmartRefreshLayout.setNoMoreData(false);
        }
        mList.clear();
        mList.addAll(list);
        moreListAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<MoreBean> list, boolean isLastPage, boolean isEmpty) {
        if (isLastPage) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // The old size is where the inserted range starts; 10 rows plus 10 loaded notifies
        // positions 10 to 19.
        int count = mList.size();
        mList.addAll(list);
        moreListAdapter.notifyItemRangeInserted(count, list.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Stops the spinner and keeps the rows shown before the failure.
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onDetailClick(int pos) {
        Intent intent = new Intent(MoreListActivity.this, StartExclusiveDetailActivity.class);
        intent.putExtra("uuid", mList.get(pos).uuid);
        startActivity(intent);
    }
}
