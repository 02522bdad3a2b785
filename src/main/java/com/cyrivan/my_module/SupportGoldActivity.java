/*
 * Shows the user's gold balance and a paged list of gold records, and lets the user convert a
 * whoStick amount into gold through ExchangeDialog. Four presenters share the activity's worker
 * manager and answer through the leader callbacks implemented here. The balance reply sets the
 * exchange ratio, the count reply keeps the convertible amount, and the paging replies fill the
 * results list behind the adapter. The pull-to-refresh layout drives refresh and load-more on the
 * record presenter. After a confirmed exchange succeeds, all three read queries run again so the
 * balance, the convertible amount and the list stay in step.
 */
package com.cyrivan.my_module;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GoldRecordRowsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WhoBeanYuEBean;
import com.cyrivan.commonlib.mvpElement.leader.GoldCountLeader;
import com.cyrivan.commonlib.mvpElement.leader.GoldRecordLeader;
import com.cyrivan.commonlib.mvpElement.leader.WhoBeanExchangeLeader;
import com.cyrivan.commonlib.mvpElement.leader.WhoStickCountLeader;
import com.cyrivan.commonlib.mvpElement.presenter.GoldCountPresent;
import com.cyrivan.commonlib.mvpElement.presenter.GoldRecordPresent;
import com.cyrivan.commonlib.mvpElement.presenter.WhoBeanExchangePresent;
import com.cyrivan.commonlib.mvpElement.presenter.WhoStickCountPresent;
import com.cyrivan.my_module.adapter.SupportGoldAdapter;
import com.cyrivan.my_module.view.ExchangeDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 支持金页面
 */
@Route(path = "/mine/love_bean")
public class SupportGoldActivity extends NetActivity implements OnRefreshLoadMoreListener, GoldRecordLeader, View.OnClickListener, GoldCountLeader, ExchangeDialog.ButClickListener, WhoStickCountLeader, WhoBeanExchangeLeader {

    private TextView tvPageTitle, tvRight, tvSupportMoney, tvExchange;
    private ImageView ivEmpty;
    private SmartRefreshLayout smartRefreshLayout;
    private GoldRecordPresent goldRecordPresent;
    private GoldCountPresent goldCountPresent;
    private WhoStickCountPresent countPresent;
    private WhoBeanExchangePresent whoBeanExchangePresent;
    private SupportGoldAdapter adapter;
    /**
     * Set only by getGoldCountSuccess, so it stays 0.0 until that reply arrives, and it is passed
     * to each new exchange dialog unchanged.
     */
    private double proportion;//兑换比例
    private ExchangeDialog exchangeDialog;
    /**
     * Null until getCountSuccess receives a non-null value; a dialog opened before then is given
     * null.
     */
    @Nullable
    private Double whoStickNum;
    /**
     * The same list object is handed to SupportGoldAdapter, so the paging callbacks change it in
     * place and then notify the adapter instead of building a new one.
     */
    private List<GoldRecordRowsBean> results;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_gold);
        initView();
    }

    private void initView() {
        findViewById(R.id.tvLeft).setOnClickListener(this);
        tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText(R.string.whoBeanFont);
        tvRight = findViewById(R.id.tvRight);
        tvRight.setText(R.string.rule);
        tvRight.setOnClickListener(this);
        ivEmpty = findViewById(R.id.ivEmpty);
        findViewById(R.id.tvExchange).setOnClickListener(this);
        RecyclerView rvContent = findViewById(R.id.rvContent);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the first page load through onRefresh, so no separate record request is made
        // here.
        smartRefreshLayout.autoRefresh();
        tvSupportMoney = findViewById(R.id.tvSupportMoney);
        results = new ArrayList<>();

        goldRecordPresent = new GoldRecordPresent(getWorkerManager(), this);
        goldCountPresent = new GoldCountPresent(getWorkerManager(), this);
        countPresent = new WhoStickCountPresent(getWorkerManager(), this);
        // The reply only updates whoStickNum, which the exchange dialog needs; nothing is shown
        // from it on this screen.
        countPresent.getGoldCount();
        whoBeanExchangePresent = new WhoBeanExchangePresent(getWorkerManager(), this);

        // Shows the loading indicator and requests the balance and ratio that getGoldCountSuccess
        // consumes.
        getGoldCountData();
        adapter = new SupportGoldAdapter(results);
        rvContent.setAdapter(adapter);
    }

    private void getGoldCountData() {
        showLoading();
        goldCountPresent.getGoldCount();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        goldRecordPresent.loadMore();
    }

    //下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        goldRecordPresent.refresh();
    }

    /**
     * 我爱币刷新
     */
    @Override
    public void refreshSuccessPagingList(List<GoldRecordRowsBean> rowsBeans, boolean isNoMoreData, boolean isEmpty) {
        // A refresh replaces the list. Load-more is switched off when the first page is already
        // the last; otherwise it is re-enabled and any no-more-data state left by an earlier
        // load-more is cleared.
        smartRefreshLayout.finishRefresh();
        if (isNoMoreData) {
            smartRefreshLayout.setEnableLoadMore(false);//禁止上拉加载
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }
        if (isEmpty) {
            ivEmpty.setVisibility(View.VISIBLE);
        } else {
            ivEmpty.setVisibility(View.GONE);
        }
        // The list is cleared and refilled rather than replaced, so the adapter keeps its
        // reference and only needs a full change notice.
        results.clear();
        results.addAll(rowsBeans);
        adapter.notifyDataSetChanged();
    }

    /**
     * 我爱币加载更多
     */
    @Override
    public void loadMoreSuccessPagingList(List<GoldRecordRowsBean> rowsBeans, boolean isNoMoreData, boolean isEmpty) {
        if (isNoMoreData) {
            // Marks the end of the data so the layout stops asking for more pages until a refresh
            // resets it.
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // Size is taken before appending so only the new range is reported, e.g. with 20 rows
        // shown and 10 arriving, positions 20 to 29 are inserted.
        int lastSize = results.size();
        results.addAll(rowsBeans);
        adapter.notifyItemRangeInserted(lastSize, rowsBeans.size());
    }

    @Override
    public void refreshErrorPagingList() {
        smartRefreshLayout.finishRefresh(false);//传入false表示刷新失败
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);//传入false表示加载失败
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {//规则说明
            startActivity(new Intent(SupportGoldActivity.this, RuleActivity.class).putExtra("rule", "gold"));
        } else if (v.getId() == R.id.tvExchange) {//兑换
            // A new dialog is built on each tap, so it uses the latest whoStickNum and proportion;
            // the field keeps it so the yes and no callbacks can dismiss it.
            exchangeDialog = new ExchangeDialog(SupportGoldActivity.this, SupportGoldActivity.this, whoStickNum, proportion);
            exchangeDialog.show();
        } else if (v.getId() == R.id.tvLeft) {
            finish();
        }
    }

    @Override
    public void getGoldCountSuccess(WhoBeanYuEBean whoBeanYuEBean) {
        // Stores the ratio for the next dialog and shows the balance with at most two decimals,
        // e.g. 3.456 shows as 3.46 and 12.5 as 12.5.
        proportion = whoBeanYuEBean.getExchange();
        String value = String.valueOf(new DecimalFormat("#.##").format(whoBeanYuEBean.getGoldCount()));
        tvSupportMoney.setText(whoBeanYuEBean == null ? "0" : value);
    }

    @Override
    public void onNoClick() {//取消兑换
        exchangeDialog.dismiss();
    }

    @Override
    public void onYesOnclick(double coverter) {//确认兑换
        // The dialog is closed first, then loading is shown while the exchange request runs with
        // the amount the dialog returned.
        exchangeDialog.dismiss();
        showLoading();
        whoBeanExchangePresent.getGoldCount(coverter);
    }

    @Override
    public void getCountSuccess(@Nullable Double gold) {
        // A null count is ignored, so the last known value stays for the dialog.
        if (gold != null) {
            whoStickNum = gold;
        }
    }

    @Override
    public void setSuccess() {//微棒兑换成功
        // Re-runs the balance, whoStick count and record queries so every part of the screen
        // reflects the exchange; the list reload goes through refresh, which replaces the rows.
        goldCountPresent.getGoldCount();
        countPresent.getGoldCount();
        goldRecordPresent.refresh();
        Toast.makeText(SupportGoldActivity.this, "兑换成功！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setError() {//微棒兑换失败
        Toast.makeText(SupportGoldActivity.this, "兑换失败，请稍后再试！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean fitsSystemWindows() {
        return true;
    }

}
