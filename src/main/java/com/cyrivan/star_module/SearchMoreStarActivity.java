/*
 * Searches stars by keyword and lets the user follow or unfollow each result, with paging and
 * pull-to-refresh. The keyword in the search box goes to StarListPresenter, whose callbacks fill
 * results and update the empty page. Followed star uuids live in the focus list and are saved to
 * SharedPreferences as "focusList". An int flag under the key "null" is 2 when that saved list
 * should be read and 1 after the list was emptied. Each follow toggle sends the whole focus list
 * through OverlapMyFollowStarsPresenter, and its success callback redraws the rows.
 */
package com.cyrivan.star_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.PageLayout;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.leader.OverlapMyFollowStarsLeader;
import com.cyrivan.commonlib.mvpElement.leader.StarListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.OverlapMyFollowStarsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.StarListPresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.star_module.adapter.StarNewAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchMoreStarActivity extends NetActivity
        implements
        View.OnClickListener,
        TextView.OnEditorActionListener,
        OnRefreshLoadMoreListener,
        StarListLeader,
        StarNewAdapter.OnItemClick, OverlapMyFollowStarsLeader {

    private EditText etSearchCommunity;

    private SmartRefreshLayout smartRefreshLayout;
    private StarListPresenter starListPresenter;
    private List<StarBean> results = new ArrayList<>();
    private StarNewAdapter adapter;
    private PageLayout pageLayout;
    private String keyword;
    private OverlapMyFollowStarsPresenter mOverlapMyFollowStarsPresenter;
    /**
     * Holds the uuids of followed stars; the adapter draws each row's follow state from it or from
     * the saved copy.
     */
    private List<String> focus = new ArrayList<>();
    /**
     * True when the last tap removed a follow, which picks the toast shown in
     * overlapMyFollowStarsSuccess.
     */
    private boolean isFocus = false;
    private StarBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "activityId" extra is used as the first search keyword and also fills the search
        // box.
        keyword = getIntent().getStringExtra("activityId");
        setContentView(R.layout.activity_search_more);
        starListPresenter = new StarListPresenter(getWorkerManager(), this);
        starListPresenter.setKeywords(keyword);

        mOverlapMyFollowStarsPresenter = new OverlapMyFollowStarsPresenter(getWorkerManager(), this);
        // The saved list is loaded only when the flag is 2; otherwise focus starts empty.
        if ((int) SharedPreferencesUtil.getData("null", 0) == 2) {
            focus = SharedPreferencesUtil.getListData("focusList", String.class);
        }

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
        smartRefreshLayout.autoRefresh();

        RecyclerView recyclerView = findViewById(R.id.rvContent);
        adapter = new StarNewAdapter(results);
        adapter.setOnItemClick(this);
        // This flag check picks the follow list whenever the adapter is updated. When the flag is
        // 1, the saved "focusList" may still hold old uuids and is ignored.
        if ((int) SharedPreferencesUtil.getData("null", 0) == 2) {
            adapter.setFollowList(SharedPreferencesUtil.getListData("focusList", String.class));
        } else {
            adapter.setFollowList(focus);
        }
        recyclerView.setAdapter(adapter);

        // The page layout wraps the refresh layout to show an empty state, and its retry button
        // reloads the first page.
        pageLayout = new PageLayout.Builder(this).
                initPage(smartRefreshLayout).
                setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        starListPresenter.refresh();
                    }
                })
                .create();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ivBack) {//返回
            hideSoftKeyboard();
            finish();

        } else if (i == R.id.tvCancel) {
            hideSoftKeyboard();
            finish();

        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; returning false lets other actions take
        // their normal path.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String input = etSearchCommunity.getText().toString();
        hideSoftKeyboard();
        // The new text replaces the presenter's keyword before autoRefresh reloads from the first
        // page.
        starListPresenter.setKeywords(input);
        smartRefreshLayout.autoRefresh();
        return true;
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        starListPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        starListPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<StarBean> data, boolean isNoMoreData, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // When the first page is already the last, load-more is turned off completely rather than
        // showing a no-more footer.
        if (isNoMoreData) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }
        if (isEmpty) {
            pageLayout.showEmpty();
        } else {
            pageLayout.hide();
        }
        // results is the adapter's own list, so it is emptied and refilled in place and the
        // adapter is not replaced.
        results.clear();
        results.addAll(data);
        if ((int) SharedPreferencesUtil.getData("null", 0) == 2) {
            adapter.setFollowList(SharedPreferencesUtil.getListData("focusList", String.class));
        } else {
            adapter.setFollowList(focus);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<StarBean> data, boolean isNoMoreData, boolean isEmpty) {
        if (isNoMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // The old size is where the new rows begin: with 20 rows loaded and 10 arriving, rows 20
        // to 29 are reported as inserted.
        int tempSize = results.size();
        results.addAll(data);
        if ((int) SharedPreferencesUtil.getData("null", 0) == 2) {
            adapter.setFollowList(SharedPreferencesUtil.getListData("focusList", String.class));
        } else {
            adapter.setFollowList(focus);
        }
        adapter.notifyItemRangeInserted(tempSize, data.size());
    }

    @Override
    public void refreshErrorPagingList() {
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void ItemClick(View view, int position, Object object) {//关注
        showLoading();
        bean = results.get(position);
        // A star already in focus is unfollowed, and any other star is followed; showLoading stays
        // up until the presenter succeeds.
        if (focus.contains(bean.uuid)) {
            Log.i("aaa", "取消关注");
            isFocus = true;
            // The iterator allows removal during the loop and removes every copy of the uuid, not
            // just the first.
            for (Iterator<String> iterator = focus.iterator(); iterator.hasNext(); ) {
                if (iterator.next().equals(bean.uuid)) {
                    iterator.remove();

                }
            }
        } else {
            isFocus = false;
            focus.add(bean.uuid);
            // Setting the flag to 2 marks the saved list as the one to read.
            SharedPreferencesUtil.putData("null", 2);
        }

        // A non-empty list is saved. An empty list is not saved; the flag is set to 1 instead, so
        // readers use the in-memory focus list.
        if (focus != null && focus.size() > 0) {
            SharedPreferencesUtil.putListData("focusList", focus);

        } else {
            SharedPreferencesUtil.putData("null", 1);
        }

        // The whole current list is sent, not only the star that changed.
        mOverlapMyFollowStarsPresenter.overlapMyFollowStarsForStarBean(focus);
    }

    @Override
    public void imgHeadClick(View view, int position) {
        Intent intent = new Intent(this, PersonalActivity.class);
        intent.putExtra("uuid", results.get(position).uuid);
        startActivity(intent);
    }

    @Override
    public void overlapMyFollowStarsSuccess() {
        dismissLoading();
        // The adapter is given the follow list again before redrawing, so the toggled row shows
        // its new state.
        if ((int) SharedPreferencesUtil.getData("null", 0) == 2) {
            adapter.setFollowList(SharedPreferencesUtil.getListData("focusList", String.class));
        } else {
            adapter.setFollowList(focus);
        }
        if (isFocus) {
            adapter.notifyDataSetChanged();
            ToastUtils.showLong("已取消关注");
        } else {
            adapter.notifyDataSetChanged();
            ToastUtils.showLong("关注成功");
        }
    }
}
