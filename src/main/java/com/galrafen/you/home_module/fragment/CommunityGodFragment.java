/*
 * Shows a pull-to-refresh, pageable list of GodListBean entries with an advert banner in a header
 * row. Refresh and load-more gestures on the SmartRefreshLayout call HomeGodPresenter. Its
 * HomeGodLeader callbacks replace or extend the results list and then notify HomeGodAdapter. Each
 * successful refresh then asks AdvertPresenter for adverts with id 6, and getAdvertSucceed passes
 * them to the adapter as the banner. Both presenters are built before initView, because the
 * autoRefresh there leads to onRefresh, which uses the presenter.
 */
package com.galrafen.you.home_module.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.home_module.R;
import com.galrafen.you.home_module.adapter.HomeGodAdapter;
import com.cyrivan.commonlib.app.BaseApplication;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodListBean;
import com.cyrivan.commonlib.mvpElement.leader.AdvertLeader;
import com.cyrivan.commonlib.mvpElement.leader.HomeGodLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AdvertPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.pagingBase.HomeGodPresenter;

import java.util.ArrayList;
import java.util.List;

public class CommunityGodFragment extends NetFragment implements OnRefreshLoadMoreListener, HomeGodLeader,AdvertLeader {

    private View rootView;

    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout ivEmpty;
    private HomeGodAdapter adapter;
    /**
     * Passed to the adapter when it is built; the callbacks change this same list in place and
     * then notify the adapter, so the field is never reassigned after onCreateView.
     */
    private List<GodListBean.GodBean> results;

    private HomeGodPresenter homeGodPresenter;
    private AdvertPresenter advertPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A repeat onCreateView returns the cached view without running initView again, so no new
        // adapter is built and no second autoRefresh starts.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_community_god, container, false);
        results = new ArrayList<>();

        // Both presenters take this fragment as their callback target, so their results come back
        // through the Leader methods below.
        homeGodPresenter = new HomeGodPresenter(getWorkerManager(),this);
        advertPresenter = new AdvertPresenter(getWorkerManager(),this);
        initView();
        return rootView;
    }

    private void initView() {
        ivEmpty = rootView.findViewById(R.id.ivEmpty);

        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.autoRefresh();
        RecyclerView recyclerView = rootView.findViewById(R.id.rvContent);
        adapter = new HomeGodAdapter(getContext(), results);
        // Turns on the header row that holds the banner; loadMoreSuccessPagingList offsets insert
        // positions by adapter.getHeader() to allow for it.
        adapter.setShowHeader(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        homeGodPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
         homeGodPresenter.refresh();
    }

    /**
     * 刷新-成功
     * @param data
     * @param isLastPage
     */
    @Override
    public void refreshSuccessPagingList(List<GodListBean.GodBean> data, boolean isLastPage, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // When the first page is also the last, load-more is turned off; otherwise it is turned
        // back on and any no-more state left from an earlier load is cleared.
        if (isLastPage){
            smartRefreshLayout.setEnableLoadMore(false);
        }else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }
        // This runs after the page check, so its load-more setting is the one that stays: an empty
        // result turns load-more off, and any other result follows the page check.
        if (isEmpty){
            ivEmpty.setVisibility(View.VISIBLE);
            smartRefreshLayout.setEnableLoadMore(false);
        }else {
            ivEmpty.setVisibility(View.GONE);
            smartRefreshLayout.setEnableLoadMore(!isLastPage);
        }
        // A refresh replaces the whole list rather than adding to it, so the adapter is told that
        // the full data set changed.
        results.clear();
        results.addAll(data);
        adapter.notifyDataSetChanged();

        // Adverts are requested only after a successful refresh, so the banner is fetched again on
        // every good pull and never after a failed one.
        advertPresenter.getAdvert(6);
    }

    /**
     *加载-成功
     * @param data
     * @param isLastPage
     * @param isEmpty
     */
    @Override
    public void loadMoreSuccessPagingList(List<GodListBean.GodBean> data, boolean isLastPage, boolean isEmpty) {
        // On the last page the layout shows its no-more state, which stays until the next refresh
        // calls setNoMoreData(false).
        if (isLastPage){
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            smartRefreshLayout.finishLoadMore();
        }
        // Positions count the header rows ahead of the data: with 20 items and a header count of
        // 1, the new rows are announced from position 21 for data.size() items.
        int start = results.size()+adapter.getHeader();
        results.addAll(data);
        adapter.notifyItemRangeInserted(start,data.size());
    }

    /**
     * 刷新-失败
     */
    @Override
    public void refreshErrorPagingList() {
        // Sets the shared BaseApplication.verCode to 1 and then ends the refresh as failed; the
        // list keeps its previous content.
        BaseApplication.verCode = 1;
        smartRefreshLayout.finishRefresh(false);
    }

    /**
     * 加载-失败
     */
    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void getAdvertSucceed(List<AdvertBean> result) {
        adapter.setBannerList(result);
    }

    @Override
    public void getAdvertError() {

    }
}
