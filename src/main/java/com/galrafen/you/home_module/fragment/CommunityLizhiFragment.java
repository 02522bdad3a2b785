/*
 * Shows live cards from the LzLiveClient SDK in a two-column grid below a horizontal tab strip.
 * Pull-to-refresh and load-more both go through getLizhiData. It asks the SDK for a live flow with
 * the current exid, and its callback writes the returned cards into results and notifies the
 * adapter. setExid only changes the filter used by the next request.
 */
package com.galrafen.you.home_module.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentezo.live.sdk.LzLiveClient;
import com.zentezo.live.sdk.liveflow.FlowInfo;
import com.zentezo.live.sdk.liveflow.LiveCardInfo;
import com.zentezo.live.sdk.liveflow.LiveFlowCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.home_module.R;
import com.galrafen.you.home_module.adapter.CommunityLizhiAdapter;
import com.galrafen.you.home_module.adapter.CommunityTabLizhiAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;

import java.util.ArrayList;
import java.util.List;

public class CommunityLizhiFragment extends NetFragment {
    private View rootView;
    private SmartRefreshLayout smartRefreshLayout;
    private CommunityLizhiAdapter adapter;
    private List<LiveCardInfo> results;
    /**
     * Filter passed to every requestLiveFlow call; this default is used until setExid replaces it.
     */
    private String exid = "0@type";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A repeat onCreateView returns the cached view, so initView and its autoRefresh run only
        // once per fragment instance.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_community_lizhi, container, false);
        results = new ArrayList<>();
        initView();
        return rootView;
    }

    private void initView() {
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        // A refresh asks for mode 1 and a load-more asks for mode 2; both use the same request and
        // the same callback.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getLizhiData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getLizhiData(1);
            }
        }); //刷新逻辑监听等
        smartRefreshLayout.autoRefresh();

        RecyclerView recyclerViewTab = rootView.findViewById(R.id.tab_recycler_view);
        LinearLayoutManager layoutManagerTab = new LinearLayoutManager(getActivity());
        layoutManagerTab.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewTab.setLayoutManager(layoutManagerTab);
        // The tab adapter is given this fragment, so it can call public methods such as setExid
        // and getLizhiData.
        CommunityTabLizhiAdapter tabLizhiAdapter = new CommunityTabLizhiAdapter(this);
        recyclerViewTab.setAdapter(tabLizhiAdapter);

        RecyclerView recyclerView = rootView.findViewById(R.id.rvContent);
        adapter = new CommunityLizhiAdapter(getActivity(), results);
        // Two cards per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only stores the value; the cards shown do not change until getLizhiData runs again, for
     * example on the next refresh.
     */
    public void setExid(String exid2) {
        exid = exid2;
    }

    public void getLizhiData(int setMode) {
        LzLiveClient.getDefault().requestLiveFlow("-1", exid, setMode, new LiveFlowCallback() {
            @Override
            public void onLiveFlow(FlowInfo info, int errcode, String errMsg) {
                // Both finish calls run on every response, so whichever gesture started the
                // request stops its animation; errcode and errMsg are not read.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Any non-empty card list replaces results entirely, for load-more as well as for
                // refresh, while a null or empty list keeps what is already shown.
                if (info.liveCards != null && info.liveCards.size() > 0) {
                    results.clear();
                    results.addAll(info.liveCards);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

}
