/*
 * Shows a paged, pull-to-refresh list of partner rows for the activity id passed in the "dataBean"
 * extra, and closes at once when that extra is missing. onCreate builds the presenter with that id
 * and a page size of 20. initView then wires the refresh layout so that pulls and the auto-refresh
 * call the presenter's refresh or loadMore. The presenter answers through the leader callbacks
 * below, which stop the header or footer indicator and update the results list, the adapter and
 * the empty or error page layer.
 */
package com.cyrivan.activity_module;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.activity_module.adapter.PersonAdapter;
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PartnerBean;
import com.cyrivan.commonlib.mvpElement.leader.SupportPersonLeader;
import com.cyrivan.commonlib.mvpElement.presenter.SupportPersonPresent;

import java.util.ArrayList;
import java.util.List;

public class SupportPersonActivity extends NetActivity implements OnRefreshLoadMoreListener, SupportPersonLeader {

    private List<PartnerBean> results;
    private PersonAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    private SupportPersonPresent supportPersonPresent;
    private PageLayout pageLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra holds the id that the presenter loads partners for, so without it the screen
        // has nothing to request.
        String dataBean = getIntent().getStringExtra("dataBean");
        if (dataBean == null){
            finish();
            return;
        }

        setContentView(R.layout.activity_support_person);

        supportPersonPresent = new SupportPersonPresent(getWorkerManager(), this);
        // 设置一页的数量
        supportPersonPresent.setPageSize(20);
        supportPersonPresent.setActivityId(dataBean);

        initView();
    }

    /**
     * 初始化基础view
     */
    private void initView() {

        ((TextView) findViewById(R.id.tvPageTitle)).setText(R.string.join_person_);
        findViewById(R.id.tvLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 列表展示
        RecyclerView rvContent = (RecyclerView) findViewById(R.id.rvContent);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // 自动刷新
        smartRefreshLayout.autoRefresh();

        results = new ArrayList<>();
        adapter = new PersonAdapter(results);
        rvContent.setAdapter(adapter);

        // The page layer wraps the refresh layout so empty and error pages can cover it, and its
        // retry action repeats a full refresh.
        pageLayout = new PageLayout.Builder(this)
                .initPage(smartRefreshLayout)
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        supportPersonPresent.refresh();
                    }
                })
                .create();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        supportPersonPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        supportPersonPresent.refresh();
    }

    //***************************leader********************************

    @Override
    public void refreshSuccessPagingList(List<PartnerBean> list, boolean noMoreData, boolean isEmpty) {
        // The refresh indicator always stops. The footer is marked as having no more data exactly
        // when noMoreData is true. On isEmpty the empty page is shown and the current rows are left
        // as they are.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setNoMoreData(noMoreData);
        if (isEmpty) {
            pageLayout.showEmpty();
            return;
        }

        pageLayout.hide();
        // The list handed to the adapter is refilled in place rather than replaced, so the adapter
        // keeps the same list object.
        results.clear();
        results.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<PartnerBean> list, boolean noMoreData, boolean isEmpty) {
        // 上拉加载完成
        if (noMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            smartRefreshLayout.finishLoadMore();
        }
        // The old size is taken before appending so the insert notice starts at the first new row.
        // With 20 rows shown and 20 new ones, rows 20 to 39 are announced.
        int itemPosition = results.size();
        // 把新数据加到集合中
        results.addAll(list);
        // 刷新列表
        adapter.notifyItemRangeInserted(itemPosition, list.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false marks the refresh as failed, and the error page then offers a retry that
        // calls refresh again.
        smartRefreshLayout.finishRefresh(false);
        pageLayout.showError();
    }

    @Override
    public void loadMoreErrorPagingList() {
        // A failed page only stops the footer as failed, and the rows already shown stay.
        smartRefreshLayout.finishLoadMore(false);
    }
}
