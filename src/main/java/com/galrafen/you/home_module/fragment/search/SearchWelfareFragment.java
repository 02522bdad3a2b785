/*
 * Shows paged welfare search results filtered by title keyword and opens a welfare's detail page
 * on tap. setSearchStr may arrive before the view exists: it then creates the presenter itself,
 * stores the keyword and sets pendingRefresh, and initView starts the refresh once the layout
 * exists. Refresh and load more go through WelfarePresenter, whose callbacks carry no paging
 * flags, so the last page is reported separately through noMorePagingList. The results list is
 * shared with CampaignsWelfareAdapter and changed in place.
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
import com.cyrivan.activity_module.CampaignsDetailsActivity;
import com.cyrivan.activity_module.adapter.CampaignsWelfareAdapter;
import com.cyrivan.commonlib.fragment.ISearchFragment;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WelfareBean;
import com.cyrivan.commonlib.mvpElement.leader.CampaignsPagingLeader;
import com.cyrivan.commonlib.mvpElement.presenter.WelfarePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：全局搜索之搜索福利展示
 */
public class SearchWelfareFragment extends NetFragment implements ISearchFragment, OnRefreshLoadMoreListener,
                                                                          CampaignsPagingLeader, CampaignsWelfareAdapter.OnItemClick {

    private View mRootView;

    private SmartRefreshLayout smartRefreshLayout;//刷新控件
    private ImageView ivEmpty;//空佈局

    private CampaignsWelfareAdapter campaignsWelfareAdapter;//福利适配器
    private List<WelfareBean> results;

    private WelfarePresenter welfarePresenter;

    /**
     * Set when a keyword arrives before the refresh layout exists; initView acts on it once.
     */
    private boolean pendingRefresh;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView != null) {
            return mRootView;
        }
        // 1. 让他的根布局指向公用的根布局
        mRootView = inflater.inflate(R.layout.activity_community, null, false);

        results = new ArrayList<>();

        // The presenter may already exist from an earlier setSearchStr; reusing it keeps the
        // keyword set there.
        if (welfarePresenter == null) {
            welfarePresenter = new WelfarePresenter(getWorkerManager(), this);
            welfarePresenter.setTypeWelfare();//福利列表并初始化数据
        }

        initView();

        return mRootView;
    }

    private void initView() {
        ivEmpty = (ImageView) mRootView.findViewById(R.id.ivEmpty);
        smartRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        RecyclerView rvContent = (RecyclerView) mRootView.findViewById(R.id.rvContent);
        // The adapter reads results directly; its header is hidden and item clicks come back to
        // itemClickCampaigns.
        rvContent.setAdapter(campaignsWelfareAdapter = new CampaignsWelfareAdapter(getContext(), results));
        campaignsWelfareAdapter.setOnChildListItemClick(this);
        campaignsWelfareAdapter.setShowHeader(false);

        // The flag is cleared before refreshing so the deferred search runs once; autoRefresh then
        // calls onRefresh with the keyword already stored.
        if (pendingRefresh) {
            pendingRefresh = false;
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * 关键字作为题目名称搜素
     */
    @Override
    public void setSearchStr(String str) {
        // Same lazy creation as in onCreateView, so a keyword can be stored before the view is
        // built.
        if (welfarePresenter == null) {
            welfarePresenter = new WelfarePresenter(getWorkerManager(), this);
            welfarePresenter.setTypeWelfare();//福利列表并初始化数据
        }

        welfarePresenter.setTitleKeyWord(str);

        // Without a layout the refresh is postponed to initView; the keyword is already on the
        // presenter.
        if (smartRefreshLayout == null) {
            pendingRefresh = true;
            return;
        }
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void search(String str) {
    }

    /**
     * 自动加载触发得监听方法
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        welfarePresenter.loadMore();
    }

    /**
     * 自动刷新触发得监听方法
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        welfarePresenter.refresh();
    }

    /**
     * 列表数据展示
     */
    @Override
    public void refreshSuccessPagingList(List<WelfareBean> rows) {
        // This callback has no flag for more pages, so load more is enabled after every refresh;
        // noMorePagingList ends it at the last page.
        // The empty image is hidden first and shown again only if the new list is empty.
        ivEmpty.setVisibility(View.GONE);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setNoMoreData(false);

        results.clear();
        results.addAll(rows);
        campaignsWelfareAdapter.notifyDataSetChanged();

        // The empty image returns only when the refreshed list has no rows; emptyPagingList does
        // not touch it.
        if (results.size() == 0) {
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadMoreSuccessPagingList(List<WelfareBean> rows) {
        smartRefreshLayout.finishLoadMore();

        // Rows go after the old end: 10 shown plus 5 received announces positions 10 to 14.
        final int currentSize = results.size();
        results.addAll(rows);
        campaignsWelfareAdapter.notifyItemRangeInserted(currentSize, rows.size());
    }

    @Override
    public void emptyPagingList() {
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
     * Reached at the last page; the layout stays in no-more-data until the next refresh clears it.
     */
    @Override
    public void noMorePagingList() {
        //没有更多数据了
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * 列表item展示后的回调监听
     * 1：跳转到福利展示详情
     */
    @Override
    public void itemClickCampaigns(int type, View view, int position) {
        // Only type 1 is handled; it opens the detail page for the clicked row's uuid in welfare
        // mode.
        if (type == 1) {
            WelfareBean allBean = results.get(position);
            CampaignsDetailsActivity.goToHere(getActivity(), allBean.uuid, "welfare");
        }
    }
}
