/*
 * Shows the winners list for one event, identified by the "godShowId" intent extra, in a
 * pull-to-refresh list. Each refresh asks WinnersPresenter for the list, and the presenter answers
 * through getWinnersSuccess. That method replaces the shown rows and toggles an empty-state image.
 * Load-more is turned off, so the whole list comes from one request.
 */
package com.galrafen.you.home_module;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galrafen.you.home_module.adapter.WinnerAdapter;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WinnersBean;
import com.cyrivan.commonlib.mvpElement.leader.WinnersLeader;
import com.cyrivan.commonlib.mvpElement.presenter.WinnersPresenter;

import java.util.ArrayList;
import java.util.List;

public class WinnerActivity extends NetActivity implements WinnersLeader, OnRefreshListener {
    private String godShowId;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private ImageView ivEmpty;
    private WinnerAdapter adapter;
    private List<WinnersBean.RowsBean> result = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner);
        godShowId = getIntent().getStringExtra("godShowId");
        // The presenter is created before initView because initView starts an automatic refresh,
        // and the refresh callback calls this presenter.
        winnersPresenter = new WinnersPresenter(getWorkerManager(), this);
        initView();
    }

    private void initView() {
        addTitleName("比赛结果");

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.winner_sr);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty);
        smartRefreshLayout.autoRefresh();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) findViewById(R.id.winner_rv);
    }

    private WinnersPresenter winnersPresenter;

    @Override
    public void getWinnersSuccess(List<WinnersBean.RowsBean> rowsBean) {
        // Ends the refresh animation first, so it stops even when the result is null and the
        // method returns early.
        smartRefreshLayout.finishRefresh();
        if (rowsBean == null) {
            ivEmpty.setVisibility(View.VISIBLE);
            return;
        } else {
            ivEmpty.setVisibility(rowsBean.size() == 0 ? View.VISIBLE : View.GONE);
        }
        // The rows are copied into the field list and a new adapter is attached on each success,
        // so the view shows only the latest response.
        result.clear();
        result.addAll(rowsBean);
        adapter = new WinnerAdapter(result);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Runs on every pull-down and on the automatic refresh started in initView; godShowId is
        // passed as is, so it is null if the extra was absent.
        winnersPresenter.getWinnerList(godShowId);
    }
}
