/*
 * Shows the recommended feed in a pull-to-refresh list that loads pages one after another. A
 * refresh resets the page to 1 and the timestamp to empty. A load-more raises the page and sends
 * the release time of the last row loaded, with the page number, to the next request. Each
 * response closes both refresh indicators. A first page replaces the shared list, and any later
 * page is appended to it. The list instance is handed to the adapter once, so it is only changed
 * in place.
 */
package com.galrafen.you.plan.community;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galrafen.you.plan.R;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SocialBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 广场推荐
 */
public class SocialRecommendFragmnet extends NetFragment {
    /**
     * Released in onDestroyView, which nulls the bound views.
     */
    private Unbinder unbinder;
    @BindView(R.id.smart_refresh_Layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SocialRecommendAdapter adapter;
    private NetModel<SocialBean> model;
    private int page = 1;
    /**
     * Becomes false once a response brings no rows, and then load-more stops sending requests
     * until a refresh sets it back.
     */
    private boolean LoadMore = true;
    /**
     * Null until the first onRefresh sets it to empty. After each non-empty page it holds the last
     * row's release time.
     */
    private String timestamp;
    /**
     * Shared by reference with the adapter, so it must be cleared and appended to, never replaced.
     */
    private List<SocialBean.SocialListBean> result = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_social_recommend, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // The listener is set before autoRefresh, so the automatic first refresh goes through
        // onRefresh and resets the paging state.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (LoadMore) {
                    page++;
                    getData();
                } else {
                    // With no more pages, the footer is closed without a request.
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                timestamp = "";
                LoadMore = true;
                getData();
            }
        });
        smartRefreshLayout.autoRefresh();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SocialRecommendAdapter(result, getActivity());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Lets the host start a refresh the same way the first load does.
     */
    public void refresh() {
        smartRefreshLayout.autoRefresh();
    }

    private void getData() {
        Call<BaseDataBean<SocialBean>> getSocialDyanmicList = NetApiProvide.netapi().getRecommendList(page, timestamp);
        // A new model is made per request, and onSuccess reads its data from this field, so the
        // field must point to the request being answered.
        model = new NetModel<SocialBean>(getWorkerManager(), this);
        model.newEvent().call(getSocialDyanmicList).execute();
    }

    @Override
    public void onSuccess(BaseDataBean result, NetEvent netEvent) {
        super.onSuccess(result, netEvent);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        List<SocialBean.SocialListBean> rows = model.getResponseData().data.getRows();
        if (rows != null && rows.size() > 0) {
            // For example, if rows end with a post released at time T, the next load-more sends T
            // with page 2.
            timestamp = rows.get(rows.size() - 1).getReleaseTime();
            LoadMore = true;
        } else {
            LoadMore = false;
        }
        // Page 1 means a refresh, so the old rows go before the new ones are added.
        if (page == 1)
            this.result.clear();

        if (rows != null)
            this.result.addAll(rows);
        // The whole list is redrawn, because rows may have been cleared as well as added.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onCodeError(BaseDataBean result, NetEvent netEvent) {
        // Only the indicators are closed, and the list and paging state keep their values.
        super.onCodeError(result, netEvent);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so that they are not held after the view is gone.
        unbinder.unbind();
    }
}
