/*
 * Shows a paged list of community posts that match a keyword, of a kind picked by the
 * "activityType" extra. onCreate passes the keyword and type to CommunitySearchMorePresent.
 * Pull-to-refresh and load-more call its refresh and loadMore, and its paging callbacks replace or
 * extend the results list the adapter draws. Pressing search with new text resets the presenter's
 * keyword and restarts a refresh, while the type stays fixed for the life of the activity.
 */
package com.galrafen.you.home_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.home_module.adapter.SearchMoreArticleAdapter;
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.CommunitySearchMoreLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CommunitySearchMorePresent;

import java.util.ArrayList;
import java.util.List;

public class SearchMoreActivity extends NetActivity implements View.OnClickListener, OnRefreshLoadMoreListener, CommunitySearchMoreLeader, TextView.OnEditorActionListener {
    private String keyword;
    /**
     * Type read from "activityType", 0 when the extra is absent; it picks the hint and is given to
     * both the presenter and the adapter.
     */
    private int pageValue;
    private EditText etSearchCommunity;
    private SmartRefreshLayout smartRefreshLayout;
    private SearchMoreArticleAdapter adapter;
    private List<CommunityRowsBean> results = new ArrayList<>();
    /**
     * Created in onCreate before initView, because the refresh started there calls this presenter.
     */
    private CommunitySearchMorePresent communitySearchMorePresent;
    private PageLayout pageLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        keyword = intent.getStringExtra("activityId");
        pageValue = intent.getIntExtra("activityType", 0);
        setContentView(R.layout.activity_search_more);
        communitySearchMorePresent = new CommunitySearchMorePresent(getWorkerManager(), this);
        // A missing keyword extra reaches the presenter as an empty string, while the text field
        // gets the raw value.
        communitySearchMorePresent.setKeyword(keyword == null ? "" : keyword);
        communitySearchMorePresent.setType(pageValue);
        initView();
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        etSearchCommunity = findViewById(R.id.etSearchCommunity);
        // Type 0 gets the first hint; any other value gets the second.
        etSearchCommunity.setHint(pageValue == 0 ? "搜索图文" : "搜索视频");
        etSearchCommunity.setText(keyword);
        etSearchCommunity.setOnEditorActionListener(this);
        smartRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the first search as soon as the listener is set; the layout's header shows and
        // onRefresh follows.
        smartRefreshLayout.autoRefresh();
        RecyclerView rvContent = findViewById(R.id.rvContent);
        adapter = new SearchMoreArticleAdapter(this, results, pageValue);
        rvContent.setAdapter(adapter);
        pageLayout = new PageLayout.Builder(this)
                .initPage(smartRefreshLayout)
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        // Retry asks the presenter again directly rather than through the refresh
                        // layout.
                        communitySearchMorePresent.refresh();
                    }
                })
                .create();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack || v.getId() == R.id.tvCancel) {
            hideSoftKeyboard();
            finish();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        communitySearchMorePresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        communitySearchMorePresent.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<CommunityRowsBean> result, boolean noMoreData, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // When no more pages exist, load-more is turned off; otherwise it is turned back on and
        // the no-more state left by an earlier keyword is cleared.
        if (noMoreData)
            smartRefreshLayout.setEnableLoadMore(false);
        else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }

        if (isEmpty)
            pageLayout.showEmpty();
        else
            pageLayout.hide();

        // Rows from the previous keyword are dropped before the new first page is shown.
        results.clear();
        results.addAll(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<CommunityRowsBean> result, boolean noMoreData, boolean isEmpty) {
        if (noMoreData)
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        else
            smartRefreshLayout.finishLoadMore();
        // The insert position is the old size: 15 rows plus 5 new ones report 5 rows inserted at
        // index 15.
        int size = results.size();
        results.addAll(result);
        adapter.notifyItemRangeInserted(size, result.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Reports the failed refresh to the layout; rows already shown are kept.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        // Reports the failed load to the layout so its footer can end; the list is not touched.
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH)
            return false;
        // This local shadows the keyword field, which keeps its launch value; only the presenter
        // gets the new text.
        String keyword = etSearchCommunity.getText().toString();
        hideSoftKeyboard();
        communitySearchMorePresent.setKeyword(keyword);
        smartRefreshLayout.autoRefresh();
        return true;
    }
}
