/*
 * Lists the user's reward records page by page with pull-to-refresh and load-more, and opens an
 * address form for a chosen record. SmartRefreshLayout gestures, the first automatic refresh and
 * every onResume call the presenter. The presenter then answers through the PagingList callbacks.
 * All adapters share the single rewardList: a refresh replaces its contents and creates a new
 * adapter, while load-more appends to it.
 */
package com.cyrivan.star_module;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.RewardBean;
import com.cyrivan.commonlib.mvpElement.leader.RewardRecordListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.RewardRecordListPresenter;
import com.cyrivan.star_module.adapter.RewardRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter opens this screen by the path "/star/record".
 */
@Route(path = "/star/record")
public class RecordActivity extends NetActivity implements OnRefreshLoadMoreListener, RewardRecordListLeader, RewardRecordAdapter.OnItemClick {
    private RewardRecordListPresenter recordListPresenter;
    /**
     * The same list instance stays in use for the whole screen; each adapter holds it, so it is
     * changed in place rather than replaced.
     */
    private List<RewardBean> rewardList;
    private RewardRecordAdapter rewardRecordAdapter;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.rvContent)
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_record);
        // Binding must follow setContentView so that the @BindView fields exist before initView
        // uses them.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        rewardList = new ArrayList<>();
        recordListPresenter = new RewardRecordListPresenter(getWorkerManager(), this);
        initView();
    }

    private void initView() {
        addTitleName(R.string.get_record);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh starts the refresh animation and calls onRefresh, which asks the presenter
        // for the first page.
        mSmartRefreshLayout.autoRefresh();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        recordListPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        recordListPresenter.refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume refreshes as well, so the list is reloaded each time the user comes back, for
        // example after filling in an address.
        recordListPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<RewardBean> rewardBeans, boolean isNoMoreData, boolean isEmpty) {
        mSmartRefreshLayout.finishRefresh();
        // Load-more stays blocked until a refresh reports that more data exists.
        if (isNoMoreData) {
            mSmartRefreshLayout.setNoMoreData(true);
        } else {
            mSmartRefreshLayout.setNoMoreData(false);
        }
        rewardList.clear();
        rewardList.addAll(rewardBeans);
        // Every successful refresh builds a new adapter over the same list and re-attaches it,
        // which also resets the click listener.
        rewardRecordAdapter = new RewardRecordAdapter(rewardList);
        rewardRecordAdapter.setOnItemClick(this);
        mRecyclerView.setAdapter(rewardRecordAdapter);
        rewardRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<RewardBean> rewardBeans, boolean isNoMoreData, boolean isEmpty) {
        if (isNoMoreData) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        if (rewardBeans != null && rewardBeans.size() > 0) {
            // The old size is where the new rows begin: with 10 rows loaded and 5 arriving, rows
            // 10 to 14 are reported as inserted.
            int tempSize = rewardList.size();
            rewardList.addAll(rewardBeans);
            // The adapter is still null if load-more finishes before any refresh has succeeded, so
            // it is created here.
            if (rewardRecordAdapter == null) {
                rewardRecordAdapter = new RewardRecordAdapter(rewardList);
                rewardRecordAdapter.setOnItemClick(this);
                mRecyclerView.setAdapter(rewardRecordAdapter);
            } else {
                rewardRecordAdapter.notifyItemRangeInserted(tempSize, rewardBeans.size());
            }
        }
    }

    @Override
    public void refreshErrorPagingList() {
        mSmartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void ChooseAddressClick(View view, int position) {//填写地址
        // Opens the address form with the uuid of the tapped record.
        ARouter.getInstance().build("/star/choose_address").withString("uuid", rewardList.get(position).uuid).navigation();
    }
}
