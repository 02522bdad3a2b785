/*
 * Shows a refreshable, pageable list of StarDeedsBean items with an advert banner. Refresh and
 * load-more gestures call StarProjectPresenter. Its StarProjectLeader callbacks replace or extend
 * results and notify CommunityProjectAdapter. The end of the data arrives separately through
 * noMorePagingList rather than as a flag on the success callbacks. Each successful refresh asks
 * for adverts with id 8, and getAdvertSucceed hands them to the adapter's banner.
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
import com.galrafen.you.home_module.adapter.CommunityProjectAdapter;
import com.cyrivan.commonlib.app.BaseApplication;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDeedsBean;
import com.cyrivan.commonlib.mvpElement.leader.AdvertLeader;
import com.cyrivan.commonlib.mvpElement.leader.StarProjectLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AdvertPresenter;
import com.cyrivan.commonlib.mvpElement.presenter.StarProjectPresenter;

import java.util.ArrayList;
import java.util.List;

public class CommunityProjectFragment extends NetFragment implements OnRefreshLoadMoreListener, StarProjectLeader,AdvertLeader {

    private View rootView;

    private SmartRefreshLayout smartRefreshLayout;
    private ImageView ivEmpty;
    private CommunityProjectAdapter adapter;
    /**
     * Passed to the adapter when it is built and changed in place by the callbacks, which then
     * notify the adapter.
     */
    private List<StarDeedsBean> results;

    private StarProjectPresenter projectPresenter;
    private AdvertPresenter advertPresenter;

    /**
     * This ends the load and sets the no-more state until the next refresh.
     */
    @Override
    public void noMorePagingList() {
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void emptyPagingList() {

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A repeat onCreateView returns the cached view, so the adapter and presenters are kept
        // and no second autoRefresh starts.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_community_recommend, container, false);
        results = new ArrayList<>();

        // The presenters are created before initView, because autoRefresh there leads to
        // onRefresh, which calls projectPresenter.
        projectPresenter = new StarProjectPresenter(getWorkerManager(),this);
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
        adapter = new CommunityProjectAdapter(getContext(), results);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        projectPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
         projectPresenter.refresh();
    }

    /**
     * 刷新-成功
     * @param data
     */
    @Override
    public void refreshSuccessPagingList(List<StarDeedsBean> data) {
        // A successful refresh hides the empty image whatever the size of the data, and clears the
        // no-more state so load-more works again.
        ivEmpty.setVisibility(View.GONE);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setNoMoreData(false);
        // The whole list is replaced, so the adapter is told that the full data set changed.
        results.clear();
        results.addAll(data);
        adapter.notifyDataSetChanged();

        // Adverts are requested only after a successful refresh.
        advertPresenter.getAdvert(8);
    }

    /**
     *加载-成功
     * @param data
     */
    @Override
    public void loadMoreSuccessPagingList(List<StarDeedsBean> data) {
        // Load-more never sets the no-more state here; noMorePagingList does that.
        smartRefreshLayout.finishLoadMore();
        // Positions count header rows before the data: with 15 items and a header count of 1, the
        // new rows are announced from position 16.
        int start = results.size()+adapter.getHeader();
        results.addAll(data);
        adapter.notifyItemRangeInserted(start,data.size());
    }

    /**
     * 刷新-失败
     */
    @Override
    public void refreshErrorPagingList() {
        // Sets the shared BaseApplication.verCode to 1 and then ends the refresh as failed.
        BaseApplication.verCode = 1;
        // The empty image appears only when the adapter reports no rows, so a failed refresh over
        // existing content keeps that content visible.
        if (adapter.getItemCount() == 0) {
            ivEmpty.setVisibility(View.VISIBLE);
        }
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
