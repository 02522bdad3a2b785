/*
 * Shows a paged list of PlayActiveBean items in a pull-to-refresh RecyclerView and opens
 * PlayCastDetailActivity for a tapped row. The fragment is the PlayForActiveLeader view of
 * PlayForActivePresenter: refresh and load-more gestures, and onResume, call the presenter, and
 * its success and error callbacks update the refresh layout, the empty image and the results list.
 * The adapter is built on that same list object, so the callbacks change it in place and then
 * notify the adapter. Each visibility change after onCreate posts a LoveEvent(false) on the
 * default EventBus.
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
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.event.LoveEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PlayActiveBean;
import com.cyrivan.commonlib.mvpElement.leader.PlayForActiveLeader;
import com.cyrivan.commonlib.mvpElement.presenter.PlayForActivePresenter;
import com.cyrivan.star_module.PlayCastDetailActivity;
import com.cyrivan.star_module.R;
import com.cyrivan.star_module.adapter.PlayActiveAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayActiveFragment extends NetFragment implements View.OnClickListener, OnRefreshLoadMoreListener, PlayForActiveLeader, PlayActiveAdapter.OnItemClick {
    private View rootView;
    private PlayActiveAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvContent;
    private PlayForActivePresenter playForActivePresenter;
    private List<PlayActiveBean> results;
    /**
     * setUserVisibleHint can be called before onCreate, so this flag keeps the event from being
     * posted until the fragment has been created.
     */
    private boolean isCreated = false;
    private ImageView imgEmpty;

    public static PlayActiveFragment newInstance() {
        Bundle bundle = new Bundle();
        PlayActiveFragment fragment = new PlayActiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
        // The event is posted on every visibility change, whether the fragment is becoming visible
        // or hidden; RankingFragment posts true instead.
        EventBus.getDefault().post(new LoveEvent(false));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is created again, but the list,
        // presenter and adapter below are rebuilt each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_star_converge, container, false);
        }

        ButterKnife.bind(this, rootView);
        // This list object is handed to the adapter in initView, so every later change must go
        // through this same instance and be followed by a notify call.
        results = new ArrayList<>();
        playForActivePresenter = new PlayForActivePresenter(getWorkerManager(), this);
        initView();
        return rootView;
    }

    private void initView() {
        // The refresh layout and RecyclerView ids come from the home_module R class, while the
        // empty image id comes from this module.
        smartRefreshLayout = rootView.findViewById(com.galrafen.you.home_module.R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh starts a refresh that reaches onRefresh and so the presenter; onResume also
        // calls refresh.
        smartRefreshLayout.autoRefresh();
        rvContent = rootView.findViewById(com.galrafen.you.home_module.R.id.rvContent);
        imgEmpty = rootView.findViewById(R.id.play_activity_empty);
        adapter = new PlayActiveAdapter(getContext(), results);
        adapter.setOnItemClick(this);
        rvContent.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        playForActivePresenter.refresh();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        playForActivePresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        playForActivePresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<PlayActiveBean> list, boolean isHasNoMoreData, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        if (isHasNoMoreData) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            // Clears the no-more-data footer state that finishLoadMoreWithNoMoreData may have set
            // on an earlier page.
            smartRefreshLayout.setNoMoreData(false);
        }

        if (isEmpty) {
            imgEmpty.setVisibility(View.VISIBLE);
        } else {
            imgEmpty.setVisibility(View.GONE);
        }

        results.clear();
        results.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false ends the refresh animation as failed; the list and empty image stay as
        // they were.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreSuccessPagingList(List<PlayActiveBean> list, boolean isHasNoMoreData, boolean isEmpty) {
        if (isHasNoMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }

        // The old size is where the new rows start: with 20 rows and 10 new ones, rows 20 to 29
        // are reported as inserted.
        int startPos = results.size();
        results.addAll(list);
        adapter.notifyItemRangeInserted(startPos, list.size());
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void ItemClick(View v, int position) {
        // position indexes results directly, so it must match the adapter's rows; the detail
        // screen receives the row's uuid, name and cover picture.
        Intent intent = new Intent(getContext(), PlayCastDetailActivity.class);
        intent.putExtra("uuid", results.get(position).uuid);
        intent.putExtra("title", results.get(position).activityName);
        intent.putExtra("pic", results.get(position).coverPic);
        startActivity(intent);
    }

    @RequiresApi(api = 26)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
