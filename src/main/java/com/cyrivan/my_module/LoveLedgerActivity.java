package com.cyrivan.my_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LoveRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.LoveCountLeader;
import com.cyrivan.commonlib.mvpElement.leader.LoveLedgerLeader;
import com.cyrivan.commonlib.mvpElement.presenter.LoveCountPresent;
import com.cyrivan.commonlib.mvpElement.presenter.LoveLedgerPresenter;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.my_module.adapter.LoveLedgerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的爱心账本
 */

public class LoveLedgerActivity extends NetActivity implements OnRefreshLoadMoreListener, LoveLedgerLeader, View.OnClickListener, LoveCountLeader {
    private SmartRefreshLayout mSmartRefreshLayout;
    private ImageView ivEmpty;
    private ArrayList<LoveRowsBean> mList = new ArrayList<>();
    private LoveLedgerPresenter mLoveLedgerPresenter;
    private TextView mTvLoveCount;
    private LoveLedgerAdapter mLoveLedgerAdapter;
    private LoveCountPresent loveCountPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_ledger);
        mLoveLedgerPresenter = new LoveLedgerPresenter(getWorkerManager(), this);
        loveCountPresent=new LoveCountPresent(getWorkerManager(),this);
        initView();
        getLoveCountData();
    }

    private void getLoveCountData() {
        showLoading();
        loveCountPresent.getLoveCount(UserSp.getUserId());
    }

    private void initView() {
        mTvLoveCount = (TextView) findViewById(R.id.tv_love_count);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        ivEmpty = findViewById(R.id.ivEmpty);

        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvRule).setOnClickListener(this);
        mLoveLedgerAdapter = new LoveLedgerAdapter(mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mLoveLedgerAdapter);

        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mLoveLedgerPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mLoveLedgerPresenter.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<LoveRowsBean> pagingList, boolean noMoreData, boolean isEmpty) {
        mSmartRefreshLayout.finishRefresh();
        if (noMoreData) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
            mSmartRefreshLayout.setNoMoreData(false);
        }
        if (isEmpty) {
            ivEmpty.setVisibility(View.VISIBLE);
        } else {
            ivEmpty.setVisibility(View.GONE);
        }
        mList.clear();
        mList.addAll(pagingList);
        mLoveLedgerAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<LoveRowsBean> pagingList, boolean noMoreData, boolean isEmpty) {
        if (noMoreData) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }

        int lastIndex = mList.size();
        mList.addAll(pagingList);
        mLoveLedgerAdapter.notifyItemRangeInserted(lastIndex, pagingList.size());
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
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) { // 返回键
            finish();
        } else if (view.getId() == R.id.tvRule) {  //规则
            startActivity(new Intent(this, RuleActivity.class).putExtra("rule","love"));
        }
    }

    @Override
    public void getLoveCountSuccess(Integer data) {
        mTvLoveCount.setText(data==null?"0":String.valueOf(data));
    }
}
