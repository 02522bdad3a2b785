/*
 * Shows a paged list of users that match a search keyword, and lets each row turn a friend
 * relation on or off. The keyword arrives as the "activityId" extra and is passed to
 * SearchUserPresent. The refresh layout's pull and load-more gestures call the presenter's refresh
 * and loadMore, and the presenter answers through the paging callbacks, which replace or extend
 * the results list the adapter shows. A follow tap stores the row index in currentPosition and
 * calls AddFriendPresenter, whose success callbacks flip that row's friend flag.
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
import com.galrafen.you.home_module.adapter.SearchMoreUserAdapter;
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.AddFriendLeader;
import com.cyrivan.commonlib.mvpElement.leader.SearchUserLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AddFriendPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SearchUserPresent;

import java.util.ArrayList;
import java.util.List;

public class SearchFaceRankActivity extends NetActivity implements View.OnClickListener, TextView.OnEditorActionListener, OnRefreshLoadMoreListener, SearchUserLeader, SearchMoreUserAdapter.OnFollowListener, AddFriendLeader {
    /**
     * Holds the keyword given at launch; searches typed later go only to the presenter and leave
     * this field as it was.
     */
    private String keyword;
    private EditText etSearchCommunity;
    private SmartRefreshLayout smartRefreshLayout;
    private SearchMoreUserAdapter adapter;
    /**
     * The adapter is given this list, and each change to it here is followed by a matching adapter
     * notify call so the rows stay in step.
     */
    private List<MemberRowsBean> results = new ArrayList<>();
    private PageLayout pageLayout;
    private SearchUserPresent searchUserPresent;
    private AddFriendPresenter friendPresenter;
    /**
     * Row index of the latest follow tap; only one pending friend request is tracked, so a second
     * tap replaces the first index.
     */
    private int currentPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        keyword = intent.getStringExtra("activityId");
        setContentView(R.layout.activity_search_more);
        // Both presenters are built before initView because the autoRefresh there leads to
        // onRefresh, which calls searchUserPresent.
        searchUserPresent = new SearchUserPresent(getWorkerManager(), this);
        searchUserPresent.setKeywords(keyword);
        friendPresenter = new AddFriendPresenter(getWorkerManager(), this);
        initView();
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        etSearchCommunity = findViewById(R.id.etSearchCommunity);
        etSearchCommunity.setText(keyword);
        etSearchCommunity.setOnEditorActionListener(this);
        smartRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the first search as soon as the listener is attached; the layout shows its header
        // and ends in onRefresh.
        smartRefreshLayout.autoRefresh();
        RecyclerView rvContent = findViewById(R.id.rvContent);
        adapter = new SearchMoreUserAdapter(results, this);
        rvContent.setAdapter(adapter);
        // Wraps the refresh layout so empty and retry pages can cover it; retry calls the
        // presenter directly instead of going through the refresh layout.
        pageLayout = new PageLayout.Builder(this)
                .initPage(smartRefreshLayout)
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        searchUserPresent.refresh();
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
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false so the widget's default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH)
            return false;
        // This local shadows the field, so the launch keyword kept in the field is not changed.
        String keyword = etSearchCommunity.getText().toString();
        hideSoftKeyboard();
        searchUserPresent.setKeywords(keyword);
        smartRefreshLayout.autoRefresh();
        return true;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        searchUserPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        searchUserPresent.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<MemberRowsBean> result, boolean noMoreData, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // With no further pages, load-more is switched off; otherwise it is switched back on and
        // the no-more flag cleared, since an earlier search may have ended with
        // finishLoadMoreWithNoMoreData.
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

        // A refresh replaces every row, so the whole-set notify is used.
        results.clear();
        results.addAll(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<MemberRowsBean> result, boolean noMoreData, boolean isEmpty) {
        if (noMoreData)
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        else
            smartRefreshLayout.finishLoadMore();
        // The old size is the index of the first new row: with 20 rows and 10 new ones the adapter
        // is told of 10 rows inserted at index 20.
        int size = results.size();
        results.addAll(result);
        adapter.notifyItemRangeInserted(size, result.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Marks the refresh as failed and leaves the rows already shown in place.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onFollow(int position, MemberRowsBean item) {
        currentPosition = position;
        showLoading();
        boolean friend = item.friend;
        // The row's current friend flag picks the request: true cancels the relation, false adds
        // it.
        if (friend)
            friendPresenter.cancelFriend(item.userId);
        else
            friendPresenter.addFriend(item.userId);
    }

    @Override
    public void addFriendSucceed() {
        // The row is changed only after the request succeeds, and then only that row is redrawn.
        results.get(currentPosition).friend = true;
        adapter.notifyItemChanged(currentPosition);
    }

    @Override
    public void cancelFriendSucceed() {
        results.get(currentPosition).friend = false;
        adapter.notifyItemChanged(currentPosition);
    }
}
