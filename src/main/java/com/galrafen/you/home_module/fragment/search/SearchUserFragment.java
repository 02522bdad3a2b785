/*
 * Shows paged user search results and lets the user add or remove a friend from a row.
 * setSearchStr gives SearchUserPresent the keyword and starts autoRefresh, whose onRefresh and
 * onLoadMore call the presenter; its callbacks replace or extend the results list shared with
 * SearchMoreUserAdapter. A row tap reaches onFollow, which records the row position and calls
 * AddFriendPresenter; its success callbacks flip that row's friend flag and redraw only that row.
 * onCreateView must run before setSearchStr, which uses the presenter and layout created there.
 */
package com.galrafen.you.home_module.fragment.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.home_module.R;
import com.galrafen.you.home_module.adapter.SearchMoreUserAdapter;
import com.cyrivan.commonlib.fragment.ISearchFragment;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.AddFriendLeader;
import com.cyrivan.commonlib.mvpElement.leader.SearchUserLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AddFriendPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SearchUserPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：全局搜索之搜索用户展示
 */
public class SearchUserFragment extends NetFragment implements ISearchFragment, OnRefreshLoadMoreListener,
                                                                       SearchUserLeader, SearchMoreUserAdapter.OnFollowListener, AddFriendLeader {

    /**
     * Cached root; a second onCreateView returns it and keeps the loaded results and adapter.
     */
    private View mRootView;

    private SmartRefreshLayout smartRefreshLayout;//刷新控件
    private ImageView ivEmpty;//空佈局

    private SearchMoreUserAdapter adapter;//适配器
    private List<MemberRowsBean> results;

    private SearchUserPresent searchUserPresent;
    private AddFriendPresenter friendPresenter;

    /**
     * Row of the latest onFollow call; the friend callbacks read it, so it must still index the
     * same entry of results when the reply arrives.
     */
    private int currentPosition;//当前用户列表更改位置


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView != null) {
            return mRootView;
        }
        // 1. 让他的根布局指向公用的根布局
        mRootView = inflater.inflate(R.layout.activity_community, null, false);

        // Created before initView because the adapter is bound to this list object and is also
        // given this fragment as its follow listener.
        results = new ArrayList<>();
        searchUserPresent = new SearchUserPresent(getWorkerManager(), this);
        friendPresenter = new AddFriendPresenter(getWorkerManager(), this);

        initView();

        return mRootView;
    }

    private void initView() {
        ivEmpty = (ImageView) mRootView.findViewById(R.id.ivEmpty);
        smartRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        RecyclerView rvContent = (RecyclerView) mRootView.findViewById(R.id.rvContent);
        rvContent.setAdapter(adapter = new SearchMoreUserAdapter(results, this));
    }

    @Override
    public void setSearchStr(String str) {
        searchUserPresent.setKeywords(str);

        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void search(String str) {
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
    public void refreshSuccessPagingList(List<MemberRowsBean> rows, boolean isNotMore, boolean isEmptyAll) {
        smartRefreshLayout.finishRefresh();
        // Load more is off when no page follows; otherwise it is re-enabled and an earlier
        // no-more-data state is reset.
        if (isNotMore) {
            smartRefreshLayout.setEnableLoadMore(false);//禁止加载更多
        } else {
            smartRefreshLayout.setEnableLoadMore(true);//开放加载更多
            smartRefreshLayout.setNoMoreData(false);//重置状态
        }

        ivEmpty.setVisibility(isEmptyAll ? View.VISIBLE : View.GONE);

        // Refilled in place so the adapter, which holds this same list, sees the new rows.
        results.clear();
        results.addAll(rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<MemberRowsBean> rows, boolean isNotMore, boolean isEmptyAll) {
        if (isNotMore) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }

        // The old size is the first new position: 10 shown plus 10 received announces positions 10
        // to 19.
        final int currentSize = results.size();
        results.addAll(rows);
        adapter.notifyItemRangeInserted(currentSize, rows.size());
    }

    @Override
    public void refreshErrorPagingList() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * 设置关注监听方法
     */
    @Override
    public void onFollow(int position, MemberRowsBean memberRowsBean) {
        currentPosition = position;

        showLoading(false);
        // The row's current friend flag picks the request: a friend row asks to cancel, any other
        // row asks to add.
        if (memberRowsBean.friend) {
            friendPresenter.cancelFriend(memberRowsBean.userId);
        } else {
            friendPresenter.addFriend(memberRowsBean.userId);
        }
    }

    @Override
    public void addFriendSucceed() {
        // The row's flag changes only here, after the presenter reports success, and only that row
        // is redrawn.
        results.get(currentPosition).friend = true;
        adapter.notifyItemChanged(currentPosition);
    }

    @Override
    public void cancelFriendSucceed() {
        results.get(currentPosition).friend = false;
        adapter.notifyItemChanged(currentPosition);
    }
}
