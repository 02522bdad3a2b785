/*
 * Lists the products of one order on the order-detail screen, each with its picture, name, joined
 * spec values, price and quantity. On top of that it shows an after-sales control chosen from two
 * numbers on each product: its after-sales state and its commodity state. Taps on those controls
 * turn into onRefundClick callbacks that carry a type of 1 or 2 and the current after-sales state.
 * The one exception is a product with a bean price, which opens a dialog instead of the callback.
 */
package com.example.mall_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.mall_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.OrderDetailBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.commonlib.view.AlertDialog;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.ViewHolder> {

    private Context context;
    private List<OrderDetailBean.OrderCommodityModelBean> results;
    /**
     * The three after-sales listeners call this field without a null check, so setOnRefundClick
     * must run before the user can tap them.
     */
    private onRefundClick onRefundClick;

    public void setOnRefundClick(OrderDetailAdapter.onRefundClick onRefundClick) {
        this.onRefundClick = onRefundClick;
    }

    public OrderDetailAdapter(Context context, List<OrderDetailBean.OrderCommodityModelBean> results) {
        this.results = results;
        this.context = context;
    }

    @NonNull
    @Override
    public OrderDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_product_item, parent, false);
        return new OrderDetailAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderDetailAdapter.ViewHolder viewHolder, final int position) {
        final OrderDetailBean.OrderCommodityModelBean cartBean = results.get(position);
        Glide.with(viewHolder.itemView)
                .load(cartBean.getCommodityPic())
                .apply(GlideOptions.optionsFor173())
                .into(viewHolder.imgPic);
        viewHolder.tvTitle.setText(cartBean.getCommodityName());

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < cartBean.getCommoditySpec().size(); i++) {
            sb.append(cartBean.getCommoditySpec().get(i).getValue() + " ");
        }
        // drop the trailing separator
        String s = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        // Each spec value is followed by a space and the last one is cut off. For example, the
        // values Red and XL give "Red XL " and then "Red XL". An empty spec list gives "".
        viewHolder.tvSize.setText(s);

        // A sale price of zero means the item is priced in beans, so the score price is shown with
        // 豆. Otherwise the cash price is formatted after a ￥ sign.
        if (Double.valueOf(cartBean.getSalePrice()) == 0) {
            viewHolder.tvPrice.setText(cartBean.getSaleScorePrice() + "豆");
        } else {
            viewHolder.tvPrice.setText("￥" + HeatUtil.getDoubleString(cartBean.getSalePrice()));
        }
        viewHolder.tvNum.setText("x" + cartBean.getNum());

        // All three after-sales views are hidden first, so a recycled holder never keeps a button
        // from the product it showed before. At most one of them is made visible below.
        viewHolder.tvRefund.setVisibility(View.GONE);
        viewHolder.tvSalesReturn.setVisibility(View.GONE);
        viewHolder.tvRefunding.setVisibility(View.GONE);
        // After-sales state 0 means no after-sales request exists yet. Commodity state 2 or 3 then
        // offers a refund and 4 or 5 offers a return, while any other commodity state shows no
        // button at all.
        if (cartBean.getAfterSalesState() == 0) {
            if (cartBean.getCommodityState() == 2 || cartBean.getCommodityState() == 3) {
                viewHolder.tvRefund.setVisibility(View.VISIBLE);
            } else if (cartBean.getCommodityState() == 4 || cartBean.getCommodityState() == 5) {
                viewHolder.tvSalesReturn.setVisibility(View.VISIBLE);
            }
        } else if (cartBean.getAfterSalesState() == 1) {
            viewHolder.tvRefunding.setVisibility(View.VISIBLE);
            viewHolder.tvRefunding.setText("退货申请中");
        } else if (cartBean.getAfterSalesState() == 2) {
            viewHolder.tvRefunding.setVisibility(View.VISIBLE);
            viewHolder.tvRefunding.setText("退款申请中");
        } else if (cartBean.getAfterSalesState() == 3) {
            viewHolder.tvRefunding.setVisibility(View.VISIBLE);
            viewHolder.tvRefunding.setText("退货中");
        } else if (cartBean.getAfterSalesState() == 4) {
            viewHolder.tvRefunding.setVisibility(View.VISIBLE);
            viewHolder.tvRefunding.setText("退货成功");
        } else if (cartBean.getAfterSalesState() == 5) {
            viewHolder.tvRefunding.setVisibility(View.VISIBLE);
            viewHolder.tvRefunding.setText("退款成功");
        } else if (cartBean.getAfterSalesState() == 6) {
            viewHolder.tvRefunding.setVisibility(View.VISIBLE);
            viewHolder.tvRefunding.setText("退货关闭");
        } else if (cartBean.getAfterSalesState() == 7) {
            viewHolder.tvRefunding.setVisibility(View.VISIBLE);
            viewHolder.tvRefunding.setText("退款关闭");
        }

        // A product with a bean price above zero cannot be refunded from here, so only the contact
        // dialog opens. Otherwise the callback gets type 2, meaning refund, and 0 for the
        // after-sales state.
        viewHolder.tvRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cartBean.getSaleScorePrice() > 0) {
                    showReturnDialog();
                } else {
                    onRefundClick.onRefundClick(position, 2, 0, cartBean);
                }
            }
        });
        viewHolder.tvSalesReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A return request is type 1, meaning return with refund, and passes 0 because no
                // after-sales request exists yet.
                onRefundClick.onRefundClick(position, 1, 0, cartBean);
            }
        });
        viewHolder.tvRefunding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // States 1, 3, 4 and 6 carry return labels (退货…), so they are reported as type 1.
                // The remaining refund labels are type 2. Either way the existing state is passed
                // through so the caller can open that request.
                if (cartBean.getAfterSalesState() == 1 || cartBean.getAfterSalesState() == 3 || cartBean.getAfterSalesState() == 4 || cartBean.getAfterSalesState() == 6) {
                    onRefundClick.onRefundClick(position, 1, cartBean.getAfterSalesState(), cartBean);
                } else {
                    onRefundClick.onRefundClick(position, 2, cartBean.getAfterSalesState(), cartBean);
                }
            }
        });
    }


    /**
     * Builds the library AlertDialog to show a message that tells the user to contact customer
     * service. The positive button's listener has an empty body.
     */
    private void showReturnDialog() {
        AlertDialog dialog = new AlertDialog(context).builder();
        dialog.setMsg("退款请联系客服（客服微信号example_service）");
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgPic;
        private TextView tvTitle, tvSize, tvPrice, tvNum, tvRefund, tvSalesReturn, tvRefunding;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPic = itemView.findViewById(R.id.order_detail_item_pic);
            tvTitle = itemView.findViewById(R.id.order_detail_item_title);
            tvSize = itemView.findViewById(R.id.order_detail_item_size);
            tvPrice = itemView.findViewById(R.id.order_detail_item_price);
            tvNum = itemView.findViewById(R.id.order_detail_item_num);
            tvRefund = itemView.findViewById(R.id.order_detail_item_refund);
            tvSalesReturn = itemView.findViewById(R.id.order_detail_item_sales_return);
            tvRefunding = itemView.findViewById(R.id.order_detail_item_refunding);
        }
    }

    /**
     * The interface doc describes the type and afterStates values. The bean is passed as well, so
     * the caller does not have to look it up by position.
     */
    public interface onRefundClick {
        /**
         * @param position
         * @param type        1-退货退款；2-退款
         * @param afterStates 已有售后单的状态，若是没有售后单则传0
         * @param refund
         */
        void onRefundClick(int position, int type, int afterStates, OrderDetailBean.OrderCommodityModelBean refund);
    }
}
