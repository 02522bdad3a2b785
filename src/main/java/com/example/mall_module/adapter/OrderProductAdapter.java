/*
 * Shows the products of an order preview one row per commodity, with a picture loaded by Glide,
 * the name, the spec values joined with spaces, the price and the quantity. The rows are display
 * only: nothing is clickable, and the only state is the list handed to the constructor.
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
import com.cyrivan.commonlib.mvpElement.databean_new.response.PreViewOrderBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;

import java.util.List;

public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductAdapter.ViewHolder> {

    private Context context;
    private List<PreViewOrderBean.OrderCommodityModelListBean> results;

    public OrderProductAdapter(Context context, List<PreViewOrderBean.OrderCommodityModelListBean> results) {
        this.results = results;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        final PreViewOrderBean.OrderCommodityModelListBean bean = results.get(position);
        Glide.with(viewHolder.itemView)
                .load(bean.getCommodityPic())
                .apply(GlideOptions.optionsFor173())
                .into(viewHolder.imgPic);
        viewHolder.tvTitle.setText(bean.getCommodityName());

        // The spec values are joined the same way as on the order-detail screen. For example, the
        // values Red and XL become "Red XL" once the last space is cut off.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bean.getCommoditySpec().size(); i++) {
            sb.append(bean.getCommoditySpec().get(i).getValue() + " ");
        }
        // drop the trailing separator
        String s = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        viewHolder.tvSize.setText(s);

        // A sale price of zero shows the bean score price with 豆 instead of a ￥ cash amount.
        if (Double.valueOf(bean.getSalePrice()) == 0) {
            viewHolder.tvPrice.setText(bean.getSaleScorePrice() + "豆");
        } else {
            viewHolder.tvPrice.setText("￥" + HeatUtil.getDoubleString(bean.getSalePrice()));
        }
        viewHolder.tvNum.setText("x" + bean.getNum());
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Static because it needs nothing from the adapter. It only caches the five views looked up
     * once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgPic;
        private TextView tvTitle, tvSize, tvPrice, tvNum;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPic = itemView.findViewById(R.id.order_item_pic);
            tvTitle = itemView.findViewById(R.id.order_item_title);
            tvSize = itemView.findViewById(R.id.order_item_size);
            tvPrice = itemView.findViewById(R.id.order_item_price);
            tvNum = itemView.findViewById(R.id.order_item_num);
        }
    }

}
