/*
 * Shows a paged, pull-to-refresh list of stars for region "4", with an index bar, and toggles
 * following a star when its item is tapped. StarListPresenter pages feed mList, which the adapter
 * and TitleItemDecoration share. A tap rewrites the follow list under the same "focusList" and
 * "null" preference keys that FindNDFragment uses, then hands it to OverlapMyFollowStarsPresenter.
 * That presenter's success callback refreshes the marks and toasts according to isFocus.
 */
package com.cyrivan.star_module.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.leader.OverlapMyFollowStarsLeader;
import com.cyrivan.commonlib.mvpElement.leader.StarListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.OverlapMyFollowStarsPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.StarListPresenter;
import com.cyrivan.commonlib.sp.SharedPreferencesUtil;
import com.cyrivan.commonlib.view.DividerItemDecoration;
import com.cyrivan.commonlib.view.IndexBar;
import com.cyrivan.commonlib.view.TitleItemDecoration;
import com.cyrivan.star_module.PersonalActivity;
import com.cyrivan.star_module.R;
import com.cyrivan.star_module.R2;
import com.cyrivan.star_module.adapter.StarNewAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@SuppressLint("ValidFragment")
public class FindOMFragment extends NetFragment implements OnRefreshLoadMoreListener, StarListLeader, StarNewAdapter.OnItemClick, OverlapMyFollowStarsLeader {
    @BindView(R2.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R2.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R2.id.all_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.all_recyclerView)
    RecyclerView mRecyclerView;
    private StarNewAdapter mAdapter;
    private LinearLayoutManager mManager;
    private View mRootView;
    /**
     * The adapter and TitleItemDecoration keep this exact instance, so the code only clears and
     * refills it.
     */
    private ArrayList<StarBean> mList = new ArrayList<>();
    private StarListPresenter mStarListPresenter;
    private Set<String> mMyFollowStarsIds = new HashSet<>();

    private StarBean bean;

    private OverlapMyFollowStarsPresenter mOverlapMyFollowStarsPresenter;
    /**
     * Uuids of followed stars held in memory. It is overwritten from "focusList" whenever the
     * "null" preference reads 2.
     */
    private List<String> focus = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached root skips a second bind, a second pair of presenters and a second
        // initView.
        if (mRootView != null) {
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.fragment_om, container, false);
        ButterKnife.bind(this, mRootView);
        // the "null" preference is 2 while a saved follow list exists
        if (((Integer) SharedPreferencesUtil.getData("null", 0)) == 2) {
            focus = SharedPreferencesUtil.getListData("focusList", String.class);
        }
        mStarListPresenter = new StarListPresenter(getWorkerManager(), this);

        // Set before initView, because autoRefresh there issues the first request. FindNDFragment
        // uses "1".
        mStarListPresenter.setRegion("4");

        mOverlapMyFollowStarsPresenter = new OverlapMyFollowStarsPresenter(getWorkerManager(), this);


        initView();
        return mRootView;
    }

    private boolean flag = true;

    private void initView() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSmartRefreshLayout.autoRefresh();

        mAdapter = new StarNewAdapter(mList);
        mAdapter.setOnItemClick(this);

        // Preference 2 means a saved list exists and is read directly. Otherwise focus is passed,
        // still empty here.
        if (((Integer) SharedPreferencesUtil.getData("null", 0)) == 2) {
            mAdapter.setFollowList(SharedPreferencesUtil.getListData("focusList", String.class));
        } else {
            mAdapter.setFollowList(focus);
        }
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(requireActivity()));
        if (flag) {
            mRecyclerView.addItemDecoration(new TitleItemDecoration(requireActivity(), mList));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), 1));
            flag = false;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page one, so follows toggled in FindNDFragment appear once the
        // success callback rereads the preferences.
        mStarListPresenter.refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mStarListPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mStarListPresenter.refresh();
    }

    @Override
    public void refreshErrorPagingList() {
        // false marks the refresh as failed. Rows already shown stay.
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadMore(false);
    }

    /**
     * Feeds IndexBar the hint view, the layout manager and all of mList after every successful
     * page.
     */
    public void indexBar(List<StarBean> datas) {
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(mManager)
                .setmSourceDatas(datas);
    }

    @Override
    public void refreshSuccessPagingList(List<StarBean> pagingList, boolean noMoreData, boolean isEmpty) {
        mSmartRefreshLayout.finishRefresh();
        // A first page that is also the last disables load-more. Otherwise load-more is re-enabled
        // and a no-more-data footer from earlier paging is cleared.
        if (noMoreData) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
            mSmartRefreshLayout.setNoMoreData(false);
        }
        // A null or empty page changes nothing on screen.
        if (null != pagingList && pagingList.size() > 0) {
            mList.clear();
            mList.addAll(pagingList);

            if (((Integer) SharedPreferencesUtil.getData("null", 0)) == 2) {
                mAdapter.setFollowList(SharedPreferencesUtil.getListData("focusList", String.class));
            } else {
                mAdapter.setFollowList(focus);
            }

            mAdapter.notifyDataSetChanged();
            indexBar(mList);
        }
    }

    @Override
    public void loadMoreSuccessPagingList(List<StarBean> pagingList, boolean noMoreData, boolean isEmpty) {
        if (noMoreData) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        if (null != pagingList && pagingList.size() > 0) {
            // For example, 30 rows plus a page of 15 notifies an insertion at 30 with count 15.
            int start = mList.size();
            mList.addAll(pagingList);
            mAdapter.notifyItemRangeInserted(start, pagingList.size());
            indexBar(mList);
        }
    }

    /**
     * true when the latest tap removed a follow. overlapMyFollowStarsSuccess reads it after the
     * presenter replies.
     */
    private boolean isFocus = false;

    @Override
    public void ItemClick(View view, int position, Object obj) {
        // Dismissed only in overlapMyFollowStarsSuccess.
        showLoading(false);
        mList.get(position);
        bean = mList.get(position);
        // FindNDFragment may have saved or emptied the follows since this list was loaded, so
        // start from what is saved.
        if (((Integer) SharedPreferencesUtil.getData("null", 0)) == 2) {
            focus = SharedPreferencesUtil.getListData("focusList", String.class);
        } else if (((Integer) SharedPreferencesUtil.getData("null", 0)) == 1) {
            focus.clear();
        }

        // Removal drops every copy of the uuid. Adding appends it once and sets the flag to 2.
        if (focus.contains(bean.uuid)) {
            isFocus = true;
            Iterator<String> iterator = focus.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(bean.uuid)) {
                    iterator.remove();
                }
            }
        } else {
            isFocus = false;
            focus.add(bean.uuid);
            SharedPreferencesUtil.putData("null", 2);
        }
        // An emptied list sets the flag to 1 without rewriting "focusList". Readers check for 2
        // first, so the old list is not used.
        if (focus != null && focus.size() > 0) {
            SharedPreferencesUtil.putListData("focusList", focus);
        } else {
            SharedPreferencesUtil.putData("null", 1);
        }
        // The presenter receives the full follow list after the toggle.
        mOverlapMyFollowStarsPresenter.overlapMyFollowStarsForStarBean(focus);
    }

    @Override
    public void imgHeadClick(View view, int position) {
        // Starts PersonalActivity with the row's uuid and its StarBean as extras.
        StarBean starBean = mList.get(position);
        Intent intent = new Intent(requireActivity(), PersonalActivity.class);
        intent.putExtra("uuid", mList.get(position).uuid);
        intent.putExtra("starBean", starBean);
        startActivity(intent);
    }

    @Override
    public void overlapMyFollowStarsSuccess() {
        dismissLoading();
        // Pulls the just-saved list into the adapter, or the now-empty focus when the flag is 1.
        if (((Integer) SharedPreferencesUtil.getData("null", 0)) == 2) {
            mAdapter.setFollowList(SharedPreferencesUtil.getListData("focusList", String.class));
        } else {
            mAdapter.setFollowList(focus);
        }

        // isFocus true shows "unfollowed"; false reports a successful follow.
        if (isFocus) {
            mAdapter.notifyDataSetChanged();
            ToastUtils.showLong("已取消关注");
        } else {
            mAdapter.notifyDataSetChanged();
            ToastUtils.showLong("关注成功");
        }
    }
}
