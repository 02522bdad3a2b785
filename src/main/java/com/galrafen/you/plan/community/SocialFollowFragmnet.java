/*
 * Hosts the follow feed. At start and on every refresh it first requests page 1 of the
 * followed-posts endpoint with an empty timestamp, and that answer picks the mode: no rows means
 * the not-followed list with a header, any rows means the followed list. Both lists then page
 * through the shared page counter, and the followed list also sends the last row's release time as
 * a cursor. The adapter mirrors the mode through setRequestType and calls reFresh after a follow
 * change; LoadMore stops page increments once a page comes back empty.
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
import android.widget.LinearLayout;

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
import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvp.netComponet.NetModel;
import com.cyrivan.commonlib.mvp.requestTool.NetApiProvide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SocialBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SocialFollowFragmnet extends NetFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_Layout)
    SmartRefreshLayout smartRefreshLayout;
    private SocialFollowAdapter adapter;
    private Unbinder unbinder;
    /**
     * Model for the mode-probe request; this fragment is its leader, so the answer arrives in
     * onSuccess and onCodeError below.
     */
    private NetModel<SocialBean> model;
    /** The model holds its leader only weakly; this keeps the list's leader until the answer comes. */
    private NetLeader<SocialBean> listLeader;
    /**
     * Cursor for the followed list: the release time of the last row received, reset to an empty
     * string on refresh.
     */
    private String timestamp;
    private int requestType;// 0,已关注接口 1，未关注接口

    /**
     * Page counter starting at 1 and shared by both modes; onLoadMore increments it before
     * requesting, and onListError takes the increment back.
     */
    private int page = 1;
    /**
     * Becomes false once a page returns no rows; onLoadMore then only ends the spinner until a
     * refresh sets it true again.
     */
    private boolean LoadMore = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_social_follow, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init has to run before getData, because the probe's onSuccess uses the adapter that init
        // creates.
        init();
        getData();
    }

    /**
     * Starts the refresh animation and lets the listener's onRefresh run reFresh.
     */
    public void autoRefresh() {
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Resets paging and the cursor, then reruns the probe; the adapter also calls this after a
     * successful follow or unfollow.
     */
    public void reFresh() {
        page = 1;
        timestamp = "";
        LoadMore = true;
        getData();
    }

    private void getData() {
        // The probe uses a local page 1 and an empty timestamp, whatever the page field holds; its
        // only job is to pick the mode.
        int page = 1;
        Call<BaseDataBean<SocialBean>> call = NetApiProvide.netapi().getFollowList(page, "");
        model = new NetModel<SocialBean>(getWorkerManager(), this);
        model.newEvent().call(call).execute();
    }

    @Override
    public void onSuccess(BaseDataBean bean, NetEvent event) {
        super.onSuccess(bean, event);

        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // The rows are read through model.getResponseData rather than the bean parameter, so model
        // must still be the probe model when this runs.
        SocialBean data = (SocialBean) model.getResponseData().data;
        View headView =  LinearLayout.inflate(getActivity(), R.layout.item_head_unfollow, null);
        // The header is removed on every probe so repeated refreshes do not stack it; only
        // not-followed mode adds it back.
        adapter.removeAllHeaderView();

        /*返回的没有数据 就显示推荐的关注页面
         * 有数据 就走分页方式获取
         * */
        if (data == null || data.getRows() == null || data.getRows().size() <= 0) { //未关注
            // The list request starts before the adapter is cleared. Its answer comes later
            // through the leader, and on page 1 it clears the adapter again before adding rows.
            requestType = 1;
            getUnFollowList();
            adapter.addHeaderView(headView);
            adapter.setNewData(new ArrayList<SocialBean.SocialListBean>());
        } else { //已关注
            requestType = 0;
            adapter.setNewData(new ArrayList<SocialBean.SocialListBean>());
            getFollowList();
        }
    }

    @Override
    public void onCodeError(BaseDataBean bean, NetEvent event) {
        super.onCodeError(bean, event);
        // The rows and mode already shown stay as they are; only the animations stop.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    private void init() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so a failed load relies on onListError
                // to step it back; the current mode picks the endpoint.
                if (LoadMore) {
                    page += 1;
                    if (requestType == 0) {//已关注
                        getFollowList();
                    } else {//未关注
                        getUnFollowList();
                    }

                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                timestamp = "";
                LoadMore = true;
                reFresh();

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets this fragment so its follow actions can show loading and call reFresh.
        adapter = new SocialFollowAdapter(new ArrayList<SocialBean.SocialListBean>(), SocialFollowFragmnet.this);
        recyclerView.setAdapter(adapter);
    }

    /*已关注的列表*/
    private void getFollowList() {
        // Mode 0 is set before the request, so rows added by the answer are drawn in the followed
        // style.
        adapter.setRequestType(0);
        Call<BaseDataBean<SocialBean>> call = NetApiProvide.netapi().getFollowList(page, timestamp);
        NetModel<SocialBean> netModel = new NetModel<SocialBean>(getWorkerManager(), listLeader = new NetLeader<SocialBean>() {
            @Override
            public void onSuccess(BaseDataBean<SocialBean> bean, NetEvent event) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // A missing data body counts as an empty page.
                List<SocialBean.SocialListBean> rows = bean.data != null ? bean.data.getRows() : null;

                if (rows != null && rows.size() > 0) {
                    // The last row's release time becomes the next cursor; if a page ends with
                    // time T, the next load calls getFollowList(page + 1, T).
                    SocialBean.SocialListBean socialListBean = rows.get(rows.size() - 1);
                    timestamp = socialListBean.getReleaseTime();
                    LoadMore = true;
                } else {
                    LoadMore = false;
                }

                // On page 1 the adapter is emptied first, so a refresh replaces the rows instead
                // of appending them.
                if (page == 1) adapter.setNewData(new ArrayList<SocialBean.SocialListBean>());
                if (rows != null)
                    adapter.addData(rows);

            }

            @Override
            public void onCodeError(BaseDataBean<SocialBean> bean, NetEvent event) {
                onListError();
            }

            @Override
            public void onRequestError(NetEvent event, Throwable e) {
                onListError();
            }

            @Override
            public void onEndEvent(NetEvent event) {

            }

            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }
        });
        netModel.newEvent().call(call).execute();
    }

    /*未关注的列表*/
    private void getUnFollowList() {
        adapter.setRequestType(1);
        // Fixed page size of 20 and no cursor; any non-empty page keeps LoadMore true, even one
        // shorter than 20 rows.
        Call<BaseDataBean<SocialBean>> call = NetApiProvide.netapi().getUnFollowList(page, 20);
        NetModel<SocialBean> netModel = new NetModel<SocialBean>(getWorkerManager(), listLeader = new NetLeader<SocialBean>() {
            @Override
            public void onSuccess(BaseDataBean<SocialBean> bean, NetEvent event) {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                List<SocialBean.SocialListBean> rows = bean.data != null ? bean.data.getRows() : null;

                if (rows != null && rows.size() > 0) {
                    LoadMore = true;
                } else {
                    LoadMore = false;
                }
                if (page == 1) adapter.setNewData(new ArrayList<SocialBean.SocialListBean>());
                if (rows != null)
                    adapter.addData(rows);
            }

            @Override
            public void onCodeError(BaseDataBean<SocialBean> bean, NetEvent event) {
                onListError();
            }

            @Override
            public void onRequestError(NetEvent event, Throwable e) {
                onListError();
            }

            @Override
            public void onEndEvent(NetEvent event) {

            }

            @Override
            public boolean onInterceptEvent(NetEvent event) {
                return false;
            }
        });
        netModel.newEvent().call(call).execute();

    }

    /**
     * Shared failure path for both lists: it ends the animations and takes back the onLoadMore
     * increment without going below 1, so a failed load of page 3 leaves page at 2.
     */
    private void onListError() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (page > 1) page -= 1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
