/*
 * Lists the commodities of one order. Each row shows the product image, name, price, quantity and
 * joined spec values from an OrderCommodityModelListBean. Rows are display-only, since the holder
 * sets no click handling. The list is held by reference, so the caller owns it and must notify the
 * adapter of changes.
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
import com.cyrivan.commonlib.mvpElement.databean_new.response.OrderRowBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;

import java.util.List;

/**
 * 订单商品列表
 */
public class MyOrderProductAdapter extends RecyclerView.Adapter<MyOrderProductAdapter.ViewHolder> {

    private Context context;
    private List<OrderRowBean.OrderCommodityModelListBean> results;

    public MyOrderProductAdapter(Context context, List<OrderRowBean.OrderCommodityModelListBean> results){
        this.results=results;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_order_product_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderRowBean.OrderCommodityModelListBean data=results.get(position);
        Glide.with(holder.itemView).load(data.getCommodityPic()).apply(GlideOptions.optionsFor173()).into(holder.imgPic);
        holder.tvTitle.setText(data.getCommodityName());
        // A sale price of zero marks a bean-priced item, so the bean price is shown with the bean
        // unit. Otherwise the currency sign is shown with the sale price formatted by HeatUtil.
        if(Double.valueOf(data.getSalePrice())==0){
            holder.tvPrice.setText(data.getSaleScorePrice()+"豆");
        }else {
            holder.tvPrice.setText("￥"+HeatUtil.getDoubleString(data.getSalePrice()));
        }

        // e.g. a num of 2 shows "x2".
        holder.tvNum.setText("x"+data.getNum());

        //商品规格
        StringBuffer sb=new StringBuffer();
        // Spec values are joined by single spaces and the final space is cut below; e.g. "Black"
        // and "M" give "Black M", and an empty spec list gives "".
        for (int i=0;i<data.getCommoditySpec().size();i++){
            sb.append(data.getCommoditySpec().get(i).getValue()+" ");
        }

        String size=sb.length()>0?sb.substring(0,sb.length()-1):"";
        holder.tvSize.setText(size);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Static because it uses no adapter state, only the views looked up once in its constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgPic;
        private TextView tvTitle,tvSize,tvPrice,tvNum;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPic=itemView.findViewById(R.id.order_product_item_pic);
            tvTitle=itemView.findViewById(R.id.order_product_item_title);
            tvSize=itemView.findViewById(R.id.order_product_item_size);
            tvPrice=itemView.findViewById(R.id.order_product_item_price);
            tvNum=itemView.findViewById(R.id.order_product_item_num);
        }
    }
}
