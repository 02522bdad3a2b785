/*
 * Shows a star's live entries in a vertical list inside a SmartRefreshLayout that supports
 * pull-to-refresh and load-more. onCreateView stores the "uid" argument, gives it to a
 * LiveStarListPresenter and starts a refresh. initView then wires the layout listeners and an
 * adapter over liveList. Refresh results replace liveList and rebuild the adapter, while load-more
 * results are appended and only the new range is announced. Every presenter request is preceded by
 * setUuid, and each callback ends the matching refresh or load-more animation.
 */
package com.cyrivan.star_module.fragment.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;
import com.cyrivan.commonlib.mvpElement.leader.LiveStarListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.LiveStarListPresenter;
import com.cyrivan.commonlib.view.EndTimeListener;
import com.cyrivan.star_module.R;
import com.cyrivan.star_module.adapter.StarLiveAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor keeps the uuid in the arguments under "uid", so it survives when the fragment is
 * recreated; that constructor is why the ValidFragment lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class PersonalLiveFragment extends NetFragment implements OnRefreshLoadMoreListener,
        LiveStarListLeader, EndTimeListener {



    /**
     * These are assigned by ButterKnife.bind in onCreateView. They are package-private so the
     * binding class can set them.
     */
    @BindView(R.id.live_star_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.live_is_null)
    LinearLayout llLive;
    @BindView(R.id.live_star_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    // ================================  variables   ================================
    private View mRootView;

    /**
     * Built with this fragment as its EndTimeListener, so it can call timeEndListener.
     */
    private StarLiveAdapter liveAdapter;

    /**
     * The list the adapter reads from. Load-more appends to this same instance, so the positions
     * passed to notifyItemRangeInserted line up with what the adapter shows.
     */
    private List<LiveBean> liveList = new ArrayList<>();


    private LiveStarListPresenter liveStarListPresenter;

    private String uuid;

    /**
     * A public no-arg constructor lets the framework recreate the fragment, and the id then comes
     * from the arguments.
     */
    public PersonalLiveFragment() {
    }

    /**
     * Stores the id under "uid", which onCreateView reads back.
     */
    public PersonalLiveFragment(String uuid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uuid);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_live, container, false);
        }
        // Binding runs on every call, so the fields track the cached root.
        ButterKnife.bind(this, mRootView);

        liveStarListPresenter = new LiveStarListPresenter(getWorkerManager(), this);
        uuid = getArguments().getString("uid");
        // refresh takes no id, so the id is set first.
        liveStarListPresenter.setUuid(uuid);
        liveStarListPresenter.refresh();
        initView();
        return mRootView;
    }

    private void initView() {
        // The listener is registered before autoRefresh, because autoRefresh shows the refresh
        // header and calls onRefresh on this listener.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSmartRefreshLayout.autoRefresh();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts over the still-empty liveList and is replaced when refresh results
        // arrive.
        liveAdapter = new StarLiveAdapter(getActivity(), liveList , 2,this);
        mRecyclerView.setAdapter(liveAdapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The id is set again before each request so the presenter always queries this star.
        liveStarListPresenter.setUuid(uuid);
        liveStarListPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        liveStarListPresenter.setUuid(uuid);
        liveStarListPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<LiveBean> data, boolean noMore, boolean isEmpty) {
        mSmartRefreshLayout.finishRefresh();
        // A refresh that still has more pages turns load-more back on after an earlier last page
        // had turned it off.
        if (noMore) {
            mSmartRefreshLayout.setNoMoreData(true);
        }else {
            mSmartRefreshLayout.setNoMoreData(false);
        }
        // The list is cleared and refilled in place so the same instance stays shared with later
        // load-more appends.
        liveList.clear();
        liveList.addAll(data);
        if (liveList == null) {
            llLive.setVisibility(View.VISIBLE);
        } else {
            // An empty result shows the empty-state layout.
            if (liveList.size() > 0) {
                llLive.setVisibility(View.GONE);
                mSmartRefreshLayout.finishRefresh();
            } else {
                llLive.setVisibility(View.VISIBLE);
            }
        }
        // A new adapter is built over the refilled list on every refresh.
        liveAdapter = new StarLiveAdapter(getActivity(), liveList , 2,this);
        mRecyclerView.setAdapter(liveAdapter);
    }

    @Override
    public void loadMoreSuccessPagingList(List<LiveBean> data, boolean noMore, boolean isEmpty) {
        mSmartRefreshLayout.finishLoadMore();
        // The old size is the insert start. For example, 10 shown plus 5 loaded notifies inserts
        // at 10 with a count of 5.
        int lastPosition = liveList.size();
        liveList.addAll(data);
        liveAdapter.notifyItemRangeInserted(lastPosition, data.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false ends the refresh animation as a failure.
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        // Passing false ends the load-more animation as a failure.
        mSmartRefreshLayout.finishLoadMore(false);
    }

    /**
     * Called by the adapter. It only sets the stored id on the presenter and does not send a
     * request.
     */
    @Override
    public void timeEndListener() {
        liveStarListPresenter.setUuid(uuid);
    }
}
