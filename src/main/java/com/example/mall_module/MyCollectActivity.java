/*
 * Shows the user's collected products in a two-column paged grid with pull-to-refresh and
 * load-more. MyCollectPresenter fetches pages and reports back through the CollectListLeader
 * callbacks. Those callbacks edit mList, the same list object the CollectAdapter was built with,
 * then notify the adapter. Tapping an item opens its product detail.
 */
package com.example.mall_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.mall_module.adapter.CollectAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CollectBean;
import com.cyrivan.commonlib.mvpElement.leader.CollectListLeader;
import com.cyrivan.commonlib.mvpElement.presenter.MyCollectPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mall_module/collect_list")
public class MyCollectActivity extends NetActivity implements OnRefreshLoadMoreListener, CollectListLeader, CollectAdapter.onClick {
    private SmartRefreshLayout mSmartRefreshLayout;
    private CollectAdapter collectAdapter;

    private MyCollectPresenter myCollectPresenter;
    private List<CollectBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        // The presenter is created before initView because autoRefresh there triggers onRefresh,
        // which calls it.
        myCollectPresenter = new MyCollectPresenter(getWorkerManager(), this);
        initView();
    }

    private void initView() {
        ((TextView)findViewById(R.id.tvPageTitle)).setText("我的收藏");
        RecyclerView recyclerView = findViewById(R.id.rvContent);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the first page load. The adapter is attached afterwards, but it shares mList, so
        // later results still reach it.
        mSmartRefreshLayout.autoRefresh();

        collectAdapter = new CollectAdapter(this, mList);
        collectAdapter.setOnClick(this);

        recyclerView.setAdapter(collectAdapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        myCollectPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        myCollectPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<CollectBean> list, boolean noMoreData, boolean isEmpty) {
        // A refresh replaces the whole list and resets the no-more-data flag, so load-more works
        // again when later pages exist.
        mSmartRefreshLayout.finishRefresh();
        if (noMoreData) {
            mSmartRefreshLayout.setNoMoreData(true);
        } else {
            mSmartRefreshLayout.setNoMoreData(false);
        }
        mList.clear();
        mList.addAll(list);

        collectAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<CollectBean> list, boolean noMoreData, boolean isEmpty) {
        if (noMoreData) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // New items go after the old end. With 20 shown and 10 loaded, rows 20 to 29 are reported
        // as inserted.
        int positionStart = mList.size();
        mList.addAll(list);

        int count = list.size();

        collectAdapter.notifyItemRangeInserted(positionStart, count);
    }

    @Override
    public void refreshErrorPagingList() {
        // On failure only the indicator stops; the shown list is left as it was.
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreErrorPagingList() {
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onCollectClick(int position) {
        Intent intent = new Intent(this,ProductDetailActivity.class);
        // The position indexes mList, which matches the adapter rows because both use the same
        // list.
        intent.putExtra("uuid",mList.get(position).getUuid());
        startActivity(intent);
    }
}
