/*
 * Shows a paged list of members for one activity, whose id comes from the "activityId" intent
 * extra; if that extra is missing, the screen closes before any layout is set. Pull-to-refresh and
 * load-more gestures on the SmartRefreshLayout call JoinPersonPresent, which answers through the
 * JoinPersonLeader callbacks. Refresh results replace the contents of the shared results list and
 * load-more results are appended to it, and the adapter reads that same list. A PageLayout laid
 * over the refresh layout shows the empty and error states, and its retry button starts another
 * refresh.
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
import com.cyrivan.activity_module.adapter.JoinPersonAdapter;
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.JoinPersonLeader;
import com.cyrivan.commonlib.mvpElement.presenter.JoinPersonPresent;

import java.util.ArrayList;
import java.util.List;

public class JoinPersonActivity extends NetActivity implements OnRefreshLoadMoreListener, JoinPersonLeader {
    private SmartRefreshLayout smartRefreshLayout;
    private JoinPersonAdapter adapter;
    private List<MemberRowsBean> results;
    private JoinPersonPresent joinPersonPresent;
    private PageLayout pageLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String activityId = getIntent().getStringExtra("activityId");
        // The early return after finish keeps a missing id from reaching the presenter and from
        // building any views.
        if (activityId == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_support_person);
        joinPersonPresent = new JoinPersonPresent(getWorkerManager(), this);
        joinPersonPresent.setActivityId(activityId);
        joinPersonPresent.setPageSize(20);
        initView();
    }

    private void initView() {
        TextView tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText(R.string.join_person_);

        findViewById(R.id.tvLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RecyclerView rvContent = findViewById(R.id.rvContent);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.autoRefresh();

        results = new ArrayList<>();
        adapter = new JoinPersonAdapter(results);
        rvContent.setAdapter(adapter);
        pageLayout = new PageLayout.Builder(this)
                .initPage(smartRefreshLayout)
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        joinPersonPresent.refresh();
                    }
                })
                .create();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        joinPersonPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        joinPersonPresent.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<MemberRowsBean> resultsTemp, boolean zhJieShu, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // Passing the flag on every refresh also clears an earlier no-more-data state, so
        // load-more works again after a refresh that was not the last page.
        smartRefreshLayout.setNoMoreData(zhJieShu);

        // On an empty result the previous rows are left in results and only covered by the empty
        // page; they are not cleared.
        if (isEmpty) {
            pageLayout.showEmpty();
        } else {
            pageLayout.hide();

            results.clear();
            results.addAll(resultsTemp);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreSuccessPagingList(List<MemberRowsBean> resultsTemp, boolean zhJieShu, boolean isEmpty) {
        if (zhJieShu) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }

        // The old size is the position of the first new row. For example, with 20 rows held and 20
        // arriving, rows 20 to 39 are announced as inserted, so the rows already shown are not
        // rebound. An empty page inserts zero rows.
        int currentLenth = results.size();
        results.addAll(resultsTemp);
        adapter.notifyItemRangeInserted(currentLenth, resultsTemp.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false closes the header as a failed refresh. The error page then covers the list
        // and offers a retry that calls refresh again.
        smartRefreshLayout.finishRefresh(false);
        pageLayout.showError();
    }

    @Override
    public void loadMoreErrorPagingList() {
        // A failed load-more only closes the footer as failed. The rows and the page layout stay
        // as they were.
        smartRefreshLayout.finishLoadMore(false);
    }
}
