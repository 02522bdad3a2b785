/*
 * Shows one paged list of support-room rows in a pull-to-refresh layout, with a page index taken
 * from the "index" argument. onCreateView builds SupportRoomPresent with that index before
 * initView calls autoRefresh, which leads to onRefresh and the presenter's first request. The
 * presenter answers through the SupportRoomLeader methods, which rewrite or extend the results
 * list shared with SupportRoomAdapter and end the refresh or load-more animation. Failures only
 * end the animation and leave the rows as they were.
 */
package com.cyrivan.activity_module.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.activity_module.R;
import com.cyrivan.activity_module.adapter.SupportRoomAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportRoomRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.SupportRoomLeader;
import com.cyrivan.commonlib.mvpElement.presenter.SupportRoomPresent;

import java.util.ArrayList;
import java.util.List;

public class SupportRoomFragment extends NetFragment implements OnRefreshLoadMoreListener, SupportRoomLeader {

    /**
     * Index from the arguments, 0 when they are missing. Both the presenter and the adapter
     * receive it.
     */
    private int pageValue;

    private View rootView;
    private SmartRefreshLayout smartRefreshLayout;

    private SupportRoomAdapter adapter;
    private List<SupportRoomRowsBean> results = new ArrayList<>();

    private SupportRoomPresent supportRoomPresent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, pageValue keeps its default of 0.
        if (getArguments() == null) return;
        pageValue = getArguments().getInt("index", 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the cached view, so the presenter and the adapter are created once per instance.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_support_room, container, false);
        // The presenter exists and has its index before initView starts the first refresh.
        supportRoomPresent = new SupportRoomPresent(getWorkerManager(), this);
        supportRoomPresent.setIndex(pageValue);

        initView();

        return rootView;
    }


    private void initView() {
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        RecyclerView rvContent = rootView.findViewById(R.id.rvContent);
        // Adds the spacing from RecyclerViewSpacesItemDecoration around every item.
        rvContent.addItemDecoration(new RecyclerViewSpacesItemDecoration());
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.autoRefresh();
        // The adapter reads the same results list that the leader callbacks clear and append to,
        // so that list is changed in place and never replaced.
        adapter = new SupportRoomAdapter(results, pageValue);
        rvContent.setAdapter(adapter);
    }

    /**
     * RecyclerView 添加间距
     */
    public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Raw pixel offsets, not dp: 15 above and below and 10 on each side, so two
            // neighbouring items end up 30 pixels apart vertically.
            outRect.top = 15;
            outRect.left = 10;
            outRect.right = 10;
            outRect.bottom = 15;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        supportRoomPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        supportRoomPresent.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<SupportRoomRowsBean> resultList, boolean noMoreData, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // A refresh replaces the whole list. A true noMoreData turns off further load-more, a false
        // one turns it on again.
        smartRefreshLayout.setNoMoreData(noMoreData);
        results.clear();
        results.addAll(resultList);
        adapter.notifyDataSetChanged();
    }

    //加载更多数据
    @Override
    public void loadMoreSuccessPagingList(List<SupportRoomRowsBean> resultList, boolean noMoreData, boolean isEmpty) {
        // A true noMoreData closes load-more and shows the end of the list until the next refresh
        // resets it.
        if (noMoreData) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // start is the old size. With 12 rows loaded and 6 arriving, rows 12 to 17 are reported as
        // inserted, so the existing rows are not rebound.
        int start = results.size();
        results.addAll(resultList);
        adapter.notifyItemRangeInserted(start, resultList.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // false marks the refresh as failed, and the previous rows stay in the list.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }
}
