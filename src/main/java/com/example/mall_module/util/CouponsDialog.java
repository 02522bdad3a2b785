/*
 * Opens as a full-width sheet at the bottom and asks CouponDetailListPresenter for the product's
 * coupons each time it is shown. The presenter calls back into this dialog as its
 * CouponDetailLeader and replaces or extends results, which backs CouponsDetailAdapter. Row taps
 * come back from the adapter by position and go to CouponItemClickListener as the coupon or its
 * uuid. Server code errors and request failures go to the application's code-error tool.
 */
package com.example.mall_module.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cyrivan.commonlib.app.BaseApplication;
import com.cyrivan.commonlib.mvp.baseComponent.mvpComponent.WorkerManager;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponsDetailBean;
import com.cyrivan.commonlib.mvpElement.leader.CouponDetailLeader;
import com.cyrivan.commonlib.mvpElement.presenter.CouponDetailListPresenter;
import com.example.mall_module.R;
import com.example.mall_module.adapter.CouponsDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of the coupons that apply to one product (CouponDetailListPresenter pages them,
 * CouponsDetailAdapter shows them). A row opens its detail, 领取 claims it, both through the
 * listener; the list reloads each time the dialog is shown.
 */
public class CouponsDialog extends Dialog implements CouponDetailLeader, CouponsDetailAdapter.onClick {

    private final CouponItemClickListener listener;
    /**
     * Bound to this dialog as its leader and given the product id before any request, so refresh
     * always asks for that product.
     */
    private final CouponDetailListPresenter presenter;
    /**
     * Handed to the adapter at creation; each change to it here is followed by
     * notifyDataSetChanged.
     */
    private final List<CouponsDetailBean> results = new ArrayList<>();
    private CouponsDetailAdapter adapter;
    private TextView tvEmpty;

    public CouponsDialog(Context context, CouponItemClickListener listener, WorkerManager workerManager, String productId) {
        super(context, R.style.AppTheme_Dialog);
        this.listener = listener;
        presenter = new CouponDetailListPresenter(workerManager, this);
        presenter.setCommodityId(productId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupons);
        Window window = getWindow();
        if (window != null) {
            // Pinned to the bottom edge, full width and only as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tvEmpty = findViewById(R.id.coupons_dialog_empty);
        RecyclerView rvCoupons = findViewById(R.id.coupons_dialog_rv);
        rvCoupons.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CouponsDetailAdapter(getContext(), results);
        adapter.setOnClick(this);
        rvCoupons.setAdapter(adapter);
        findViewById(R.id.coupons_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so adapter and tvEmpty exist before
        // refresh can call back into them.
        super.show();
        presenter.refresh();
    }

    @Override
    public void onDetailClick(int position) {
        // Positions outside the current list, as after a reload, are ignored instead of throwing.
        if (position >= 0 && position < results.size()) listener.onCouponItemClick(results.get(position));
    }

    @Override
    public void onReceiveClick(int position) {
        // The listener gets only the coupon's uuid, not the whole bean.
        if (position >= 0 && position < results.size()) listener.onReceiveClick(results.get(position).getUuid());
    }

    @Override
    public void refreshSuccessPagingList(List<CouponsDetailBean> list, boolean noMore, boolean empty) {
        // A refresh replaces the whole list; noMore is not used, and the presenter's empty flag
        // alone decides whether the empty text shows.
        results.clear();
        results.addAll(list);
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshErrorPagingList() {
    }

    @Override
    public void loadMoreSuccessPagingList(List<CouponsDetailBean> list, boolean noMore, boolean empty) {
        // Pages are appended; the empty text stays as the last refresh set it.
        results.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreErrorPagingList() {
    }

    @Override
    public void onSuccess(BaseDataBean dataBean, NetEvent event) {
    }

    @Override
    public void onCodeError(BaseDataBean dataBean, NetEvent event) {
        // Handed to the application-wide tool with this dialog's context; onRequestError does the
        // same for failed requests.
        BaseApplication.getCodeErrorTool().codeError(getContext(), dataBean);
    }

    @Override
    public void onRequestError(NetEvent event, Throwable throwable) {
        BaseApplication.getCodeErrorTool().onRequestError(getContext(), throwable);
    }

    @Override
    public void onEndEvent(NetEvent event) {
    }

    @Override
    public boolean onInterceptEvent(NetEvent event) {
        return false;
    }

    public interface CouponItemClickListener {
        void onCouponItemClick(CouponsDetailBean bean);

        void onReceiveClick(String couponId);
    }
}
