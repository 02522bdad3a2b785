/*
 * Shows a list of orders, each row with its creation time, a status label, two action buttons, a
 * nested list of the order's products and a price summary. onBindViewHolder picks the status text
 * and button labels from the numeric order state, and the click listeners then choose a callback
 * by reading those same labels back. Every tap on a row ends in an OrderInterface callback that
 * gets the row position, so the caller does the actual cancel, pay, logistics, delete or detail
 * work. The interface must be set through setOrderInterface before rows can be tapped.
 */
package com.example.mall_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mall_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.OrderRowBean;
import com.cyrivan.commonlib.util.HeatUtil;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private Context context;
    private List<OrderRowBean> results;
    /**
     * Every click in a row goes to this field, and no listener checks it for null, so
     * setOrderInterface has to run before the list is shown.
     */
    private OrderInterface orderInterface;

    public OrderAdapter(Context context, List<OrderRowBean> results) {
        this.results = results;
        this.context = context;
    }

    public void setOrderInterface(OrderInterface orderInterface) {
        this.orderInterface = orderInterface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        final OrderRowBean bean = results.get(position);

        viewHolder.tvTime.setText(bean.getCreateTime());

        // The state decides the status text and which of the two buttons show. For example, state
        // 3 shows 已发货 with a left button labelled 查看物流 and a right button labelled 确认收货. States 3
        // and 4 set the same buttons and differ only in their status text.
        switch (bean.getOrderState()) {
            case 1:
                viewHolder.tvStatus.setText("待付款");
                viewHolder.tvLeft.setVisibility(View.VISIBLE);
                viewHolder.tvRight.setVisibility(View.VISIBLE);
                viewHolder.tvLeft.setText("取消订单");
                viewHolder.tvRight.setText("付款");
                break;
            // State 2 hides both buttons, so only the row tap that opens the details is left.
            case 2:
                viewHolder.tvStatus.setText("待发货");
                viewHolder.tvRight.setVisibility(View.GONE);
                viewHolder.tvLeft.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.tvStatus.setText("已发货");
                viewHolder.tvLeft.setVisibility(View.VISIBLE);
                viewHolder.tvRight.setVisibility(View.VISIBLE);
                viewHolder.tvLeft.setText("查看物流");
                viewHolder.tvRight.setText("确认收货");
                break;
            case 4:
                viewHolder.tvStatus.setText("部分发货");
                viewHolder.tvLeft.setVisibility(View.VISIBLE);
                viewHolder.tvRight.setVisibility(View.VISIBLE);
                viewHolder.tvLeft.setText("查看物流");
                viewHolder.tvRight.setText("确认收货");
                break;
            case 5:
                viewHolder.tvStatus.setText("交易成功");
                viewHolder.tvRight.setVisibility(View.VISIBLE);
                viewHolder.tvLeft.setVisibility(View.GONE);
                viewHolder.tvRight.setText("查看物流");
                break;
            // State 6 shows only the left button, labelled 删除订单, which the left listener turns
            // into onDeleteClick.
            case 6:
                viewHolder.tvStatus.setText("交易关闭");
                viewHolder.tvLeft.setVisibility(View.VISIBLE);
                viewHolder.tvRight.setVisibility(View.GONE);
                viewHolder.tvLeft.setText("删除订单");
                break;
        }

        // A new MyOrderProductAdapter is built on every bind, so a recycled holder's nested list
        // always shows the commodities of the order now bound.
        viewHolder.adapter = new MyOrderProductAdapter(viewHolder.itemView.getContext(), bean.getOrderCommodityModelList());
        viewHolder.recyclerView.setAdapter(viewHolder.adapter);

        viewHolder.tvNum.setText("共计" + bean.getOrderNum() + "件商品 合计:");
        viewHolder.tvTotal.setText(HeatUtil.getDoubleString(bean.getOrderTotalPrice()));
        // The freight goes through Double.valueOf before formatting, while the total is passed to
        // HeatUtil.getDoubleString unconverted.
        viewHolder.tvFreight.setText("(运费:" + HeatUtil.getDoubleString(Double.valueOf(bean.getOrderFreightAmt())) + "元)");

        // The listener picks its callback by matching the button text, so any label the switch
        // sets must match a string tested here exactly. A label that matches none of them makes
        // the tap do nothing.
        viewHolder.tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String leftStr = viewHolder.tvLeft.getText().toString();
                if (leftStr.equals("取消订单")) {
                    // Cancelling passes 6, the same number the switch shows as 交易关闭.
                    orderInterface.onCancelClick(position, 6);
                } else if (leftStr.equals("查看物流")) {
                    orderInterface.onGetLogisticsClick(position);
                } else if (leftStr.equals("删除订单")) {
                    orderInterface.onDeleteClick(position);
                }
            }
        });
        // The right button also dispatches on its label. 付款 leads to payment, and 查看物流 here is the
        // label that state 5 puts on this button.
        viewHolder.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String rightStr = viewHolder.tvRight.getText().toString();
                if (rightStr.equals("付款")) {
                    orderInterface.onPayClick(position);
                } else if (rightStr.equals("确认收货")) {
                    // Confirming receipt reuses onCancelClick with 5, the number the switch shows
                    // as 交易成功. The second argument is the only thing that tells it apart from a
                    // cancel.
                    orderInterface.onCancelClick(position, 5);
                } else if (rightStr.equals("修改地址")) {
                } else if (rightStr.equals("查看物流")) {
                    orderInterface.onGetLogisticsClick(position);
                }
            }
        });
        // Tapping the row's outer layout opens the order detail for the position given at bind
        // time.
        viewHolder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderInterface.onOrderDetailClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Holds the views of one order row. It is an inner class so its touch listener can reach the
     * adapter's orderInterface.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime, tvStatus, tvNum, tvTotal, tvFreight, tvLeft, tvRight;
        private RecyclerView recyclerView;
        private MyOrderProductAdapter adapter;
        private LinearLayout llView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            llView = itemView.findViewById(R.id.order_item_view);
            recyclerView = itemView.findViewById(R.id.my_order_item_rv);
            tvTime = itemView.findViewById(R.id.my_order_item_time);
            tvStatus = itemView.findViewById(R.id.my_order_item_status);
            tvNum = itemView.findViewById(R.id.my_order_item_num);
            tvTotal = itemView.findViewById(R.id.my_order_item_total);
            tvFreight = itemView.findViewById(R.id.my_order_item_freight);
            tvLeft = itemView.findViewById(R.id.order_item_btn_left);
            tvRight = itemView.findViewById(R.id.order_item_btn_right);
            // Taps on the nested product list would not reach llView, so lifting a finger on that
            // list also opens the order detail. Returning false leaves the event to the nested
            // RecyclerView, so it can still scroll.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // This reads getAdapterPosition when the touch ends, unlike the click
                        // listeners, which use the position captured when the row was bound.
                        orderInterface.onOrderDetailClick(getAdapterPosition());
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The caller implements this to act on taps. Every method gets the order's row position, and
     * onCancelClick also gets the number 6 for a cancel or 5 for a receipt confirmation.
     */
    public interface OrderInterface {
        /**
         * 跳转详情页
         *
         * @param position
         */
        void onOrderDetailClick(int position);

        /**
         * 订单完成或取消
         *
         * @param type
         */
        void onCancelClick(int position, int type);

        /**
         * 查看物流
         *
         * @param position
         */
        void onGetLogisticsClick(int position);

        /**
         * 删除订单
         *
         * @param position
         */
        void onDeleteClick(int position);

        /**
         * 跳转付款
         *
         * @param position
         */
        void onPayClick(int position);

    }

}
