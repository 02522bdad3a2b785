/*
 * Shows a summary list whose header carries a banner of active items, filled by two presenters
 * that call back into this fragment. The summary list, `results`, is shared with the adapter, so
 * callbacks change it in place and then notify. The banner list goes to the adapter through
 * `setBannerList`. Pull-to-refresh and each `onResume` start both fetches. When the banner fetch
 * fails, the adapter is rebuilt without its header. Tapping an item's "more" action moves the
 * parent fragment's pager.
 */
package com.cyrivan.star_module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrivan.commonlib.event.LoveEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PlayActiveBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SummaryBean;
import com.cyrivan.commonlib.mvpElement.leader.PlayForActiveLeader;
import com.cyrivan.commonlib.mvpElement.leader.SummaryLeader;
import com.cyrivan.commonlib.mvpElement.presenter.PlayForActivePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.SummaryPresenter;
import com.cyrivan.star_module.R;
import com.cyrivan.star_module.adapter.SummaryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Passed as the leader to both presenters: `getSummarySuccess` and `getSummaryError` come from
 * `SummaryPresenter`, and the paging callbacks come from `PlayForActivePresenter`.
 */
public class ConvergeFragment extends NetFragment implements View.OnClickListener, OnRefreshListener, SummaryLeader, PlayForActiveLeader, SummaryAdapter.OnItemClick {


    /**
     * 视图区
     */
    private View rootView;
    private RecyclerView rvContent;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * 类
     */
    private SummaryAdapter adapter;

    private SummaryPresenter summaryPresenter;

    private PlayForActivePresenter playForActivePresenter;


    /**
     * 定义缓存变量
     */
    private List<SummaryBean> results;

    /**
     * Arguments are an empty Bundle, so the fragment reads no parameters.
     */
    public static ConvergeFragment newInstance() {
        Bundle args = new Bundle();
        ConvergeFragment fragment = new ConvergeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this runs, `setUserVisibleHint` posts nothing.
        isCreated = true;
    }
    private boolean isCreated = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A pager can call this before `onCreate`, and the flag makes those early calls do
        // nothing.
        if (!isCreated) {
            return;
        }
        // Posted on every visibility change after creation, whether the page is being shown or
        // hidden.
        EventBus.getDefault().post(new LoveEvent(false));

    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept, so a later `onCreateView` reuses it instead of inflating
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_star_converge, container, false);
        }
        ButterKnife.bind(this, rootView);
        // A fresh list on each view creation; `initView` hands this same list to the new adapter.
        results = new ArrayList<>();

        summaryPresenter = new SummaryPresenter(getWorkerManager(), this);
        playForActivePresenter = new PlayForActivePresenter(getWorkerManager(), this);
        // The banner request asks for pages of 5 items.
        playForActivePresenter.setPageSize(5);
        initView();
        return rootView;
    }


    private void initView() {
        smartRefreshLayout = rootView.findViewById(com.galrafen.you.home_module.R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshListener(this);
        // Plays the refresh animation and calls `onRefresh`, which starts both fetches.
        smartRefreshLayout.autoRefresh();

        rvContent = rootView.findViewById(com.galrafen.you.home_module.R.id.rvContent);

        // The adapter holds this list by reference, so later clear and addAll calls show up after
        // a notify.
        adapter = new SummaryAdapter(getContext(),results);
        adapter.setOnItemClick(this);
        adapter.setShowHeader(true);
        rvContent.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvRule) {
        }
    }

    @RequiresApi(api = 26)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // The summary and the banner are reloaded every time the fragment resumes, not only on
        // first show.
        summaryPresenter.getSummary();
        playForActivePresenter.refresh();



    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        summaryPresenter.getSummary();
        playForActivePresenter.refresh();
    }

    @Override
    public void getSummarySuccess(List<SummaryBean> results) {

        // Ends the refresh spinner, whether it was started by `autoRefresh` or by a pull.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setNoMoreData(false);

        // The parameter shadows the field, hence `this.`. Clearing and refilling keeps the list
        // object the adapter already holds.
        this.results.clear();
        this.results.addAll(results);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void getSummaryError() {
        // On failure only the spinner stops, and the previous items stay on screen.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void refreshSuccessPagingList(List<PlayActiveBean> results, boolean noMoreData, boolean isEmpty) {
         // The `noMoreData` and `isEmpty` flags are not used, and every call replaces the whole
         // banner.
         adapter.setShowHeader(true);
         adapter.setBannerList(results);
         adapter.notifyDataSetChanged();

    }

    @Override
    public void refreshErrorPagingList() {
        // On banner failure a new adapter over the same `results` replaces the old one, with the
        // header hidden.
        adapter = new SummaryAdapter(getContext(),results);
        adapter.setOnItemClick(this);
        adapter.setShowHeader(false);
        rvContent.setAdapter(adapter);
    }

    @Override
    public void loadMoreErrorPagingList() {

    }

    @Override
    public void loadMoreSuccessPagingList(List<PlayActiveBean> results, boolean noMoreData, boolean isEmpty) {

    }


    @Override
    public void ItemMoreClick(int position) {
        // Needs the parent to be a `StarFragment`, or the cast throws. For example, position 0
        // selects pager page 1.
        StarFragment starFragment = (StarFragment)getParentFragment();
        starFragment.viewPager.setCurrentItem(position + 1);

    }


}
