/*
 * Shows one tab of the user's orders as a pull-to-refresh, paged list and handles the actions on
 * each order. The type passed to newInstance becomes the order-state filter that onResume gives to
 * MyOrderPresent. Refresh and load-more gestures go to that same presenter, whose pages replace or
 * extend the results list behind OrderAdapter. The adapter reports taps by position through
 * OrderInterface. Cancel, complete and delete go through a confirmation dialog to their
 * presenters, and each success reloads the first page. Logistics, detail and payment taps open
 * other activities.
 */
package com.example.mall_module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.mall_module.LogisticsMsgActivity;
import com.example.mall_module.OrderDetailActivity;
import com.example.mall_module.PaymentMethodActivity;
import com.example.mall_module.R;
import com.example.mall_module.adapter.OrderAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyrivan.commonlib.mvp.netComponet.NetFragment;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CreateOrderBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LogisticsBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.OrderRowBean;
import com.cyrivan.commonlib.mvpElement.leader.DeleteOrderLeader;
import com.cyrivan.commonlib.mvpElement.leader.GetLogisticsLeader;
import com.cyrivan.commonlib.mvpElement.leader.OrderListLeader;
import com.cyrivan.commonlib.mvpElement.leader.UpdateOrderStateLeader;
import com.cyrivan.commonlib.mvpElement.presenter.DeleteOrderPresent;
import com.cyrivan.commonlib.mvpElement.presenter.GetLogisticsPresent;
import com.cyrivan.commonlib.mvpElement.presenter.MyOrderPresent;
import com.cyrivan.commonlib.mvpElement.presenter.UpdateOrderStatePresent;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.view.AlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class OrderFragment extends NetFragment implements OnRefreshLoadMoreListener, OrderListLeader, OrderAdapter.OrderInterface, DeleteOrderLeader, UpdateOrderStateLeader, GetLogisticsLeader {

    private View rootView;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvCustom;
    private OrderAdapter orderAdapter;
    private ImageView imgEmpty;

    /**
     * The list object given to OrderAdapter in initData. It is only changed in place, never
     * reassigned, and each change is followed by an adapter notification. Positions reported by
     * the adapter are used as indexes into it.
     */
    private List<OrderRowBean> results = new ArrayList<>();

    private MyOrderPresent myOrderPresent;
    private DeleteOrderPresent deleteOrderPresent;
    private UpdateOrderStatePresent updateOrderStatePresent;
    private GetLogisticsPresent getLogisticsPresent;

    private static final String TYPE = "type";
    /**
     * Order-state filter sent to MyOrderPresent. It stays 0 when the fragment was created without
     * arguments.
     */
    private int type;

    /**
     * The type is stored in the arguments Bundle, so it is restored when the system recreates the
     * fragment.
     */
    public static OrderFragment newInstance(int type) {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE);
            // An incoming type of 4 is replaced by 7 before it is used as the filter. Every other
            // value passes through unchanged.
            if (type == 4)
                type = 7;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.order_fragment, container, false);
        // The four presenters share the fragment's worker manager and take this fragment as their
        // callback target. They must exist before initData starts a refresh and before onResume
        // uses myOrderPresent.
        myOrderPresent = new MyOrderPresent(getWorkerManager(), this);
        deleteOrderPresent = new DeleteOrderPresent(getWorkerManager(), this);
        updateOrderStatePresent = new UpdateOrderStatePresent(getWorkerManager(), this);
        getLogisticsPresent = new GetLogisticsPresent(getWorkerManager(), this);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The filter is set again before every refresh. Coming back from the detail or payment
        // screen therefore reloads this tab's first page.
        myOrderPresent.setOrderState(type);
        myOrderPresent.refresh();
    }

    private void initView() {
        smartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        rvCustom = rootView.findViewById(R.id.rvContent);
        imgEmpty = rootView.findViewById(R.id.my_order_empty);
    }

    private void initData() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The listener must be registered first, because autoRefresh leads to onRefresh on the
        // listener set on the line above.
        smartRefreshLayout.autoRefresh();
        orderAdapter = new OrderAdapter(context, results);
        orderAdapter.setOrderInterface(this);
        rvCustom.setLayoutManager(new LinearLayoutManager(context));
        rvCustom.setAdapter(orderAdapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        myOrderPresent.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        myOrderPresent.refresh();
    }

    @Override
    public void refreshSuccessPagingList(List<OrderRowBean> beans, boolean noMoreData, boolean isEmpty) {
        // noMoreData true means the page just loaded is the last one, so load-more is turned off.
        // Otherwise it is re-enabled, and any no-more-data state left by an earlier load-more is
        // cleared.
        smartRefreshLayout.finishRefresh();
        // When noMoreData is false, setNoMoreData(false) also clears a no-more-data footer left by
        // an earlier load-more on the previous list.
        if (noMoreData)
            smartRefreshLayout.setEnableLoadMore(false);
        else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setNoMoreData(false);
        }
        if (isEmpty)
            imgEmpty.setVisibility(View.VISIBLE);
        else
            imgEmpty.setVisibility(View.GONE);
        // A refresh replaces every row, so notifyDataSetChanged is used here rather than a range
        // notification.
        results.clear();
        results.addAll(beans);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreSuccessPagingList(List<OrderRowBean> beans, boolean noMoreData, boolean isEmpty) {
        if (noMoreData)
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        else
            smartRefreshLayout.finishLoadMore();
        // The old size is read before appending. With 10 rows loaded and 5 arriving, rows 10 to 14
        // are announced as inserted.
        int startIndex = results.size();
        results.addAll(beans);
        orderAdapter.notifyItemRangeInserted(startIndex, beans.size());
    }

    @Override
    public void refreshErrorPagingList() {
        // Passing false marks the refresh as failed. The rows already shown are kept.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreErrorPagingList() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void onCancelClick(int position, int state) {
        showCancelDialog(position, state);
    }

    @Override
    public void onDeleteClick(int position) {
        showDeleteDialog(position);
    }

    @Override
    public void onGetLogisticsClick(int position) {
        // Only the order's uuid is sent. The getSuccess callback below then opens the logistics
        // screen.
        getLogisticsPresent.getLogistics(results.get(position).getUuid());
    }

    @Override
    public void onOrderDetailClick(int position) {
        Intent intent = new Intent(getContext(), OrderDetailActivity.class);
        intent.putExtra("orderId", results.get(position).getUuid());
        startActivity(intent);
    }

    @Override
    public void onPayClick(int position) {
        // The deadline is the creation time, parsed as yyyy-MM-dd HH:mm:ss, plus 30 * 60 * 1000
        // ms. An order created at 10:00:00 gets a deadline of 10:30:00, which is formatted back to
        // a string for the payment screen.
        long cutDown = DatesUtil.getStringToDate(results.get(position).getCreateTime(), "yyyy-MM-dd HH:mm:ss") + 30 * 60 * 1000;//获取订单的截止时间
        String endTime = DatesUtil.changeToTime(cutDown);
        CreateOrderBean bean = new CreateOrderBean();
        // The total price is converted to text. payAmt is set directly, while the timeout and
        // order number go through setters.
        bean.payAmt = String.valueOf(results.get(position).getOrderTotalPrice());
        bean.setTimeoutTime(endTime);
        bean.setOrderNo(results.get(position).getOrderNo());
        Intent intent = new Intent(getContext(), PaymentMethodActivity.class);
        intent.putExtra("orderBean", bean);
        startActivity(intent);
    }

    @Override
    public void deleteOrderSuccess() {
        // Reloads from the first page so the deleted order leaves the list.
        myOrderPresent.refresh();
    }

    @Override
    public void updateSuccess() {
        // Reloads from the first page, because the new state can move the order out of this tab's
        // filter.
        myOrderPresent.refresh();
    }

    @Override
    public void getSuccess(LogisticsBean bean) {
        Intent intent = new Intent(getContext(), LogisticsMsgActivity.class);
        // The cast needs the runtime list from getOrderLogisticsModels to implement Serializable.
        // Otherwise it throws ClassCastException before the screen opens.
        intent.putExtra("logList", (Serializable) bean.getOrderLogisticsModels());
        startActivity(intent);
    }

    /**
     * 弹出取消订单或完成交易的dialog
     */
    private void showCancelDialog(final int position, final int state) {
        // Only state 6 (confirm cancel) and state 5 (confirm complete) set a message. Any other
        // state shows the dialog with no message but still sends that state on confirm.
        AlertDialog dialog = new AlertDialog(getContext()).builder();
        if (state == 6)
            dialog.setMsg("确认取消订单？");
        else if (state == 5)
            dialog.setMsg("确认完成交易？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and state are those captured when the dialog opened. The uuid is
                // read from results only when the button is tapped.
                updateOrderStatePresent.updateOrderState(results.get(position).getUuid(), state);
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * 删除订单
     */
    private void showDeleteDialog(final int position) {
        AlertDialog dialog = new AlertDialog(getContext()).builder();
        dialog.setMsg("确认删除订单？");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uuid is looked up at tap time, using the position captured when the dialog
                // opened.
                deleteOrderPresent.deleteOrder(results.get(position).getUuid());
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }
}
