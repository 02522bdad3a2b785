/*
 * Shows a paged list of SupportGoldRowsBean rows with pull-to-refresh and load-more. The screen
 * reads no intent extras and has no empty or error page, so results appear only through the list
 * and the refresh header and footer. initView creates the results list, registers this activity as
 * the refresh listener and starts autoRefresh. onCreate then builds the presenter and an adapter
 * over that same list. Refresh callbacks replace the list contents and load-more callbacks append
 * to them.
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
import com.cyrivan.activity_module.adapter.SupportGoldAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.MoreSupportGoldLeader;
import com.cyrivan.commonlib.mvpElement.presenter.MoreSupportGoldPresent;

import java.util.ArrayList;
import java.util.List;

public class MoreSupportActivity extends NetActivity implements MoreSupportGoldLeader, OnRefreshLoadMoreListener {
    private RecyclerView rvContent;
    private SmartRefreshLayout smartRefreshLayout;
    private SupportGoldAdapter adapter;
    private List<SupportGoldRowsBean> results;
    private MoreSupportGoldPresent moreSupportGoldPresent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_support);
        // initView must run before the adapter is built, because it creates results, which the
        // adapter wraps, and it finds rvContent.
        initView();

        moreSupportGoldPresent = new MoreSupportGoldPresent(getWorkerManager(), this);
        adapter = new SupportGoldAdapter(results);
        adapter.setMoreType(true);
        rvContent.setAdapter(adapter);
    }

    private void initView() {
        results = new ArrayList<>();
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText(R.string.offline_support);

        findViewById(R.id.tvLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreSupportActivity.this.finish();
            }
        });

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        rvContent = findViewById(R.id.rvContent);

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void refreshSuccessPagingList(List<SupportGoldRowsBean> resultsTemp, boolean zhJieShu, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // The flag is set on every refresh, so a no-more-data state left by an earlier load-more
        // is cleared when more pages exist.
        smartRefreshLayout.setNoMoreData(zhJieShu);

        // An empty result clears the list, and since there is no empty-state view the screen
        // simply shows no rows.
        results.clear();
        results.addAll(resultsTemp);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<SupportGoldRowsBean> resultsTemp, boolean zhJieShu, boolean isEmpty) {
        if (zhJieShu) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }

        // New rows start at the old size. For example, with 20 rows held and 5 arriving, positions
        // 20 to 24 are announced as inserted.
        int currentLenth = results.size();
        results.addAll(resultsTemp);
        adapter.notifyItemRangeInserted(currentLenth, resultsTemp.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // A failed refresh only closes the header as failed. The old rows stay, and there is no
        // error page or retry.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        // A failed load-more only closes the footer as failed, and the rows already shown remain.
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        moreSupportGoldPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        moreSupportGoldPresent.refresh();
    }
}
