/*
 * Shows a pull-to-refresh, pageable list of TalentRowsBean rows and lets the user add or cancel a
 * friend from each row. Refresh and load-more gestures call TalentListPresent, whose success and
 * error callbacks update the shared results list that TalentAdapter draws. A tap on a row's follow
 * control comes back through onFollow and goes to AddFriendPresenter. Its success callback then
 * flips that row's friend flag. The view is built once and reused, and the first page is requested
 * automatically as soon as it is built.
 */
package com.galrafen.you.home_module.fragment;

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
import com.galrafen.you.home_module.adapter.TalentAdapter;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.TalentRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.AddFriendLeader;
import com.cyrivan.commonlib.mvpElement.leader.TalentListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AddFriendPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.TalentListPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 好友推荐
 */

public class TalentFragment extends NetFragment implements OnRefreshLoadMoreListener, TalentListLeader,
        TalentAdapter.OnFollowListener, AddFriendLeader {
    private View rootView;
    private ImageView ivEmpty;
    private SmartRefreshLayout smartRefreshLayout;//下拉刷新加载更多
    private TalentAdapter adapter;
    private List<TalentRowsBean> results = new ArrayList<>();
    private TalentListPresent talentListPresent;
    private AddFriendPresenter friendPresenter;
    /**
     * Row index of the most recent follow tap. onFollow sets it, and both friend success callbacks
     * read it to find which row to update.
     */
    private int currentPosition;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view on later calls keeps the presenters, adapter and list from
        // being rebuilt, and stops a second automatic refresh from starting.
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_community_recommend, container, false);
        }
        // The presenters are created before initView because its autoRefresh leads to onRefresh,
        // which calls talentListPresent.
        talentListPresent = new TalentListPresent(getWorkerManager(), this);
        friendPresenter=new AddFriendPresenter(getWorkerManager(),this);
        initView();
        return rootView;
    }

    private void initView() {
        ivEmpty = rootView.findViewById(R.id.ivEmpty);
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.autoRefresh();
        RecyclerView rvContent = rootView.findViewById(R.id.rvContent);
        // results is handed to the adapter once here. The callbacks below change this same list in
        // place and then call the adapter's notify methods.
        adapter = new TalentAdapter(results, this);
        rvContent.setAdapter(adapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        talentListPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        talentListPresent.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<TalentRowsBean> rows, boolean noMoreData, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // With no more pages, load-more is switched off entirely. Otherwise it is switched back on
        // and any no-more state left by an earlier load-more is cleared, so paging starts over
        // after each refresh.
        if (noMoreData) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }
        ivEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // A refresh replaces the whole list, so every row is redrawn.
        results.clear();
        results.addAll(rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<TalentRowsBean> rows, boolean noMoreData, boolean isEmpty) {
        if (noMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // Only the new rows are announced. With 20 rows shown and 10 arriving, start is 20 and
        // positions 20 to 29 are reported as inserted.
        int start = results.size();
        results.addAll(rows);
        adapter.notifyItemRangeInserted(start, rows.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false marks the refresh as failed; the rows already on screen stay as they were.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onFollow(int currentPosition, TalentRowsBean bean) {
        // When the login check returns false, no friend request is sent and currentPosition keeps
        // its old value.
        if (!RouteSkip.checkIsLoginAndLogin(1)) {
            return;
        }
        this.currentPosition=currentPosition;
        showLoading(false);
        // The row's current friend flag picks the request: an existing friend is cancelled, anyone
        // else is added.
        if (bean.friend) {
            friendPresenter.cancelFriend(bean.userId);
        } else {
            friendPresenter.addFriend(bean.userId);
        }
    }

    @Override
    public void addFriendSucceed() {
        // The row is found through currentPosition, so it must still point at the tapped row when
        // the reply arrives. Only that one item is redrawn.
        results.get(currentPosition).friend=true;
        adapter.notifyItemChanged(currentPosition);
    }

    @Override
    public void cancelFriendSucceed() {
        results.get(currentPosition).friend=false;
        adapter.notifyItemChanged(currentPosition);
    }
}
