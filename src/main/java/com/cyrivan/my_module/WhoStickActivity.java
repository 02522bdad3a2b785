/*
 * Shows a formatted total from WhoStickCountPresent above a paged RecyclerView of
 * GoldRecordRowsBean rows that WhoStickPresent loads through pull-to-refresh and load-more. The
 * activity and its WhoStickAdapter share one results list, so each paging callback edits that list
 * in place and then notifies the adapter. onResume reloads the total, the first page and the
 * authentication state, so returning from the top-up or rule screens shows fresh data. The
 * authentication state from AuthenticatePresenter is cached and handed to
 * NameCertificationActivity when the certification dialog's yes button is pressed.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GoldRecordRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.AuthenticateLeader;
import com.cyrivan.commonlib.mvpElement.leader.WhoStickCountLeader;
import com.cyrivan.commonlib.mvpElement.leader.WhoStickLeader;
import com.cyrivan.commonlib.mvpElement.presenter.AuthenticatePresenter;
import com.cyrivan.commonlib.mvpElement.presenter.WhoStickCountPresent;
import com.cyrivan.commonlib.mvpElement.presenter.WhoStickPresent;
import com.cyrivan.my_module.adapter.WhoStickAdapter;
import com.cyrivan.my_module.view.CertificationDialog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class WhoStickActivity extends NetActivity implements OnRefreshLoadMoreListener, WhoStickLeader, View.OnClickListener, WhoStickCountLeader, CertificationDialog.ButClickListener, AuthenticateLeader {

    private TextView tvPageTitle, tvSupportMoney;
    private TextView tvRight;
    private SmartRefreshLayout smartRefreshLayout;
    private WhoStickPresent whoStickPresent;
    /**
     * Passed to WhoStickAdapter by reference; it is cleared and refilled rather than replaced, so
     * the adapter keeps seeing the same list.
     */
    private List<GoldRecordRowsBean> results;
    private WhoStickAdapter adapter;
    private ImageView ivEmpty;
    private WhoStickCountPresent countPresent;
    private CertificationDialog certificationDialog;
    private AuthenticatePresenter mAuthenticatePresenter;
    /**
     * Null until getAuthenticateSucceed runs.
     */
    private Integer mAuthenticateState;
    private TextView tvExchange;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who_stick);
        initView();
    }

    @Override
    public boolean fitsSystemWindows() {
        return true;
    }

    private void initView() {
        findViewById(R.id.tvLeft).setOnClickListener(this);
        tvPageTitle = findViewById(R.id.tvPageTitle);
        tvPageTitle.setText(R.string.whoStickFont);
        tvRight = findViewById(R.id.tvRight);
        tvRight.setText(R.string.rule);
        tvRight.setOnClickListener(this);
        ivEmpty = findViewById(R.id.ivEmpty);
        findViewById(R.id.tvTopUp).setOnClickListener(this);
        RecyclerView recyvlerView = findViewById(R.id.rvContent);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        tvSupportMoney = findViewById(R.id.tvSupportMoney);
        results = new ArrayList<>();
        whoStickPresent = new WhoStickPresent(getWorkerManager(), this);
        countPresent = new WhoStickCountPresent(getWorkerManager(), this);
        mAuthenticatePresenter = new AuthenticatePresenter(getWorkerManager(), this);
        // Runs before the adapter exists, which works because the count result only writes to
        // tvSupportMoney; onResume requests the count again, so a first start makes two count
        // requests and only this one shows loading.
        getGoldCountData();
        adapter = new WhoStickAdapter(results);
        recyvlerView.setAdapter(adapter);
        certificationDialog = new CertificationDialog(this, this);
    }

    private void getGoldCountData() {
        showLoading();
        countPresent.getGoldCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        countPresent.getGoldCount();
        // Each resume reloads from the first page, replacing whatever pages were loaded earlier.
        whoStickPresent.refresh();
        mAuthenticatePresenter.getAuthenticate();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        whoStickPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        whoStickPresent.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<GoldRecordRowsBean> response, boolean isLast, boolean isEmpty) {
        smartRefreshLayout.finishRefresh();
        // A last page turns load-more off; otherwise load-more is turned back on and the
        // no-more-data flag set by finishLoadMoreWithNoMoreData is cleared so paging can resume.
        if (isLast) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }
        //判断是否为空
        if (isEmpty) {
            ivEmpty.setVisibility(View.VISIBLE);
        } else {
            ivEmpty.setVisibility(View.GONE);
        }
        // results is cleared before the new page is added, so a refresh always replaces the whole
        // list.
        results.clear();
        results.addAll(response);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<GoldRecordRowsBean> response, boolean isLast, boolean isEmpty) {
        if (isLast) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        // The position is taken before appending: with 20 rows and 10 new ones, rows 20 to 29 are
        // reported as inserted.
        int oldSize = results.size();
        results.addAll(response);
        adapter.notifyItemRangeInserted(oldSize, response.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false ends the refresh as a failure and leaves the current rows in place.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            startActivity(new Intent(this, RuleActivity.class).putExtra("rule", "money"));

        } else if (v.getId() == R.id.tvTopUp) {
            Intent intent = new Intent(WhoStickActivity.this, TopUpActivity.class);
            // Sends the total as the text currently displayed, already formatted by
            // getCountSuccess.
            intent.putExtra("whoStick", tvSupportMoney.getText().toString());
            startActivity(intent);
        } else if (v.getId() == R.id.tvLeft) {
            finish();
        }
    }

    @Override
    public void getCountSuccess(Double aDouble) {
        // "#.##" keeps at most two decimals and drops trailing zeros: 12.5 shows "12.5", 3.456
        // shows "3.46" and 10.0 shows "10", while a null count shows "0".
        NumberFormat numberFormat = new DecimalFormat("#.##");
        tvSupportMoney.setText(aDouble == null ? "0" : numberFormat.format(aDouble));
    }


    @Override
    public void onNoClick() {
        certificationDialog.dismiss();
    }

    @Override
    public void onYesOnclick() {
        // Passes the cached state, which is still null if getAuthenticateSucceed has not returned
        // yet.
        NameCertificationActivity.goToHere(this, mAuthenticateState);
        certificationDialog.dismiss();
    }

    @Override
    public void getAuthenticateSucceed(Integer integer) {
        mAuthenticateState = integer;
    }
}
