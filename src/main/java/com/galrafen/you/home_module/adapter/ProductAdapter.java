/*
 * Binds ProductRowBean rows showing a cover, name, current price, struck-through old price and
 * sales count, with one click callback for the whole row. Prices arrive as strings and are parsed
 * with Double.valueOf on every bind. A zero show price switches both prices from a "￥" prefix to
 * an "应援豆" suffix, with the amount taken from the bean's show-bean value instead. Taps reach the
 * callback through the holder's onClick, which resolves the current adapter position.
 */
package com.galrafen.you.home_module.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProductRowBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;

import java.util.List;

/**
 * 首页商品
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    private List<ProductRowBean> results;
    /**
     * Set through setOnClick and read at tap time without a null check, so it must be set before
     * any row is tapped.
     */
    private onClick onClick; //item点击事件
    private Context context;

    public ProductAdapter(Context context, List<ProductRowBean> results) {
        this.results = results;
        this.context = context;
    }

    public void setOnClick(onClick onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_home_product_item, parent, false));
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductRowBean productRowBean = results.get(position);
        // setFlags replaces all paint flags with strike-through plus anti-aliasing. Running it on
        // every bind is harmless, because the result is the same each time.
        holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        //商品封面
        Glide.with(holder.itemView).load(productRowBean.getPicUrl()).apply(GlideOptions.questCenter()).into(holder.imgPic);
        //商品名称
        holder.tvName.setText(productRowBean.getCommodityName());
        //价格为0时按应援豆显示
        if (Double.valueOf(productRowBean.getShowPrice()) == 0) {
            // getShowPrice, getShowBean and getLinePrice must hold numeric strings: Double.valueOf
            // throws NumberFormatException on text and NullPointerException on null. For example,
            // a show price of "0" and a show bean of "12" put HeatUtil's formatting of 12.0
            // followed by 应援豆 into tvPrice.
            holder.tvPrice.setText(HeatUtil.getDoubleString(Double.valueOf(productRowBean.getShowBean())) + "应援豆");

            // A zero line price hides the old price. Both branches set the visibility so that a
            // recycled row never shows a previous item's old price.
            if (Double.valueOf(productRowBean.getLinePrice()) == 0) {
                holder.tvOldPrice.setVisibility(View.GONE);
            } else {
                holder.tvOldPrice.setVisibility(View.VISIBLE);
                holder.tvOldPrice.setText(HeatUtil.getDoubleString(Double.valueOf(productRowBean.getLinePrice())) + "应援豆");
            }

        } else {
            // For example, a show price of "9.9" shows "￥" plus HeatUtil's formatting of 9.9; a
            // nonzero line price is formatted the same way with the same prefix.
            holder.tvPrice.setText("￥" + HeatUtil.getDoubleString(Double.valueOf(productRowBean.getShowPrice())));
            if (Double.valueOf(productRowBean.getLinePrice()) == 0) {
                holder.tvOldPrice.setVisibility(View.GONE);
            } else {
                holder.tvOldPrice.setVisibility(View.VISIBLE);
                holder.tvOldPrice.setText("￥" + HeatUtil.getDoubleString(Double.valueOf(productRowBean.getLinePrice())));
            }
        }
        //商品销量
        holder.tvSales.setText("销量 " + productRowBean.getSalesVolume());
    }

    @Override
    public int getItemCount() {
        // Throws if the constructor received a null list.
        return results.size();
    }
    //item 内的控件
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout llView;
        private ImageView imgPic; //图片
        private TextView tvName;//商品名称
        private TextView tvOldPrice;//商品原价
        private TextView tvPrice;//商品现价
        private TextView tvSales;//商品销量

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row root id is item_view, and the view with that id must be a LinearLayout or a
            // subclass, since the field is typed as LinearLayout.
            llView = itemView.findViewById(R.id.item_view);//item点击事件
            imgPic = itemView.findViewById(R.id.item_product_img);
            tvName = itemView.findViewById(R.id.item_product_title);
            tvOldPrice = itemView.findViewById(R.id.item_product_old_price);
            tvPrice = itemView.findViewById(R.id.item_product_new_price);
            tvSales = itemView.findViewById(R.id.item_product_sales);
            // Registered once per holder, so rebinding does not stack listeners.
            llView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.item_view) {
                // The position is -1 while the row is being removed, so the callback should check
                // it before using it as an index.
                onClick.onProductClick(getAdapterPosition());
            }
        }
    }

    public interface onClick {
        void onProductClick(int position);
    }

}
