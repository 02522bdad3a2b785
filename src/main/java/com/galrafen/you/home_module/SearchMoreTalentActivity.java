/*
 * Lists users found for a keyword, with a follow button on each row that adds or removes a friend
 * relation. The launch keyword comes from the "activityId" extra and goes to SearchUserPresent.
 * The refresh layout drives that presenter through refresh and loadMore, and its paging callbacks
 * rebuild or append to the results list bound to SearchMoreUserAdapter. Follow taps go through
 * AddFriendPresenter, whose success callbacks use the stored currentPosition to update one row.
 * onCreate creates both presenters before initView, which sets off the first refresh.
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

public class SearchMoreTalentActivity extends NetActivity implements View.OnClickListener, TextView.OnEditorActionListener, OnRefreshLoadMoreListener, SearchUserLeader, SearchMoreUserAdapter.OnFollowListener, AddFriendLeader {

    /**
     * Keyword from launch; later searches set the presenter's keyword and do not write back here.
     */
    private String keyword;
    private EditText etSearchCommunity;
    private SmartRefreshLayout smartRefreshLayout;
    private SearchMoreUserAdapter adapter;
    /**
     * Shared with the adapter; every add, clear or edit below is paired with an adapter notify
     * call.
     */
    private List<MemberRowsBean> results = new ArrayList<>();
    private PageLayout pageLayout;
    private SearchUserPresent searchUserPresent;
    private AddFriendPresenter friendPresenter;
    /**
     * Index of the row whose follow button was tapped last; the friend callbacks read it, so only
     * the latest tap is remembered.
     */
    private int currentPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        keyword = intent.getStringExtra("activityId");
        setContentView(R.layout.activity_search_more);
        searchUserPresent = new SearchUserPresent(getWorkerManager(), this);
        // Set before initView so the refresh it starts searches for the launch keyword.
        searchUserPresent.setKeywords(keyword);
        friendPresenter = new AddFriendPresenter(getWorkerManager(), this);
        initView();
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
        etSearchCommunity = findViewById(R.id.etSearchCommunity);
        // Hint comes from a string resource, while the text is preset to the launch keyword.
        etSearchCommunity.setHint(R.string.hint_search_user);
        etSearchCommunity.setText(keyword);
        etSearchCommunity.setOnEditorActionListener(this);
        smartRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Triggers the first search once the listener is attached; onRefresh then calls the
        // presenter.
        smartRefreshLayout.autoRefresh();
        RecyclerView rvContent = findViewById(R.id.rvContent);
        adapter = new SearchMoreUserAdapter(results, this);
        rvContent.setAdapter(adapter);
        // The page layout covers the list with an empty or retry view; retry calls refresh on the
        // presenter directly, not through the layout.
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
        // Returning false for other actions lets the widget handle them as usual.
        if (actionId != EditorInfo.IME_ACTION_SEARCH)
            return false;
        // The local shadows the keyword field; the new text only goes to the presenter.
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
        // A final page turns load-more off; otherwise it is re-enabled and its no-more state
        // reset, because an earlier search may have set it with finishLoadMoreWithNoMoreData.
        if (noMoreData)
            smartRefreshLayout.setEnableLoadMore(false);
        else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }

        // Empty results show the empty page; any rows hide the cover again.
        if (isEmpty)
            pageLayout.showEmpty();
        else
            pageLayout.hide();

        // Refresh swaps in the whole first page, so a full-set notify follows.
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
        // The size before appending is where the new rows start: 30 rows plus 10 new ones report
        // 10 inserted at index 30.
        int size = results.size();
        results.addAll(result);
        adapter.notifyItemRangeInserted(size, result.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // A failed refresh only ends the header as failed; the current rows stay.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        // A failed load only ends the footer as failed; no rows are added.
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onFollow(int position, MemberRowsBean item) {
        currentPosition = position;
        showLoading();
        boolean friend = item.friend;
        // A row already marked as friend sends a cancel request; any other row sends an add
        // request.
        if (friend)
            friendPresenter.cancelFriend(item.userId);
        else
            friendPresenter.addFriend(item.userId);
    }

    @Override
    public void addFriendSucceed() {
        // Runs only after the add succeeds; the stored index picks the row to mark and redraw.
        results.get(currentPosition).friend = true;
        adapter.notifyItemChanged(currentPosition);
    }

    @Override
    public void cancelFriendSucceed() {
        // Runs after a successful cancel; clears the flag on the stored row and redraws that row
        // alone.
        results.get(currentPosition).friend = false;
        adapter.notifyItemChanged(currentPosition);
    }
}
