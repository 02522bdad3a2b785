/*
 * Binds HomeProductRowBean rows to product cards showing image, name, current price, a
 * struck-through list price and the sales count. Each row shows its price in one of two units:
 * when showPrice is 0, the showBean amount is shown with an "应援豆" suffix; otherwise showPrice is
 * shown with a "￥" prefix. The list price uses the same unit as the current price. A tap on the
 * card reaches the onClick interface set through setOnClick, which receives the adapter position.
 */
package com.galrafen.you.home_module.adapter;

import android.annotation.SuppressLint;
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
import com.cyrivan.commonlib.mvpElement.databean_new.response.HomeProductRowBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;

import java.util.List;

/**
 * 周边
 */
public class HomeProductAdapter extends RecyclerView.Adapter<HomeProductAdapter.ViewHolder> {

    private Context context;
    private List<HomeProductRowBean> results;
    /**
     * Callback for card taps, invoked from ViewHolder.onClick.
     */
    private HomeProductAdapter.onClick onClick;

    public HomeProductAdapter(Context context, List<HomeProductRowBean> results) {
        this.results = results;
        this.context = context;
    }

    public void setOnClick(HomeProductAdapter.onClick onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public HomeProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mall_home_product_item, parent, false);
        return new HomeProductAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull HomeProductAdapter.ViewHolder holder, int position) {
        HomeProductRowBean bean = results.get(position);

        // setFlags replaces the paint's flags, so the old-price text gets exactly strike-through
        // and anti-aliasing; setting them on every bind keeps recycled holders alike.
        holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        Glide.with(holder.itemView)
                .load(bean.picUrl)
                .apply(GlideOptions.questCenter())
                .into(holder.imgPic);
        holder.tvName.setText(bean.commodityName);
        // Example: with showPrice 0, showBean 200 and linePrice 300, the price shows the formatted
        // 200 plus "应援豆" and the old price shows 300 plus "应援豆"; with showPrice 19.9, the price
        // shows "￥" plus the formatted 19.9.
        if (Double.valueOf(bean.showPrice) == 0) {
            holder.tvPrice.setText(HeatUtil.getDoubleString(Double.valueOf(bean.showBean)) + "应援豆");
            // A linePrice of 0 hides the old price; visibility is set in both branches so a
            // recycled row never keeps an earlier state.
            if (Double.valueOf(bean.linePrice) == 0) {
                holder.tvOldPrice.setVisibility(View.GONE);
            } else {
                holder.tvOldPrice.setVisibility(View.VISIBLE);
                holder.tvOldPrice.setText(HeatUtil.getDoubleString(Double.valueOf(bean.linePrice)) + "应援豆");
            }
        } else {
            holder.tvPrice.setText("￥" + HeatUtil.getDoubleString(Double.valueOf(bean.showPrice)));
            if (Double.valueOf(bean.linePrice) == 0) {
                holder.tvOldPrice.setVisibility(View.GONE);
            } else {
                holder.tvOldPrice.setVisibility(View.VISIBLE);
                holder.tvOldPrice.setText("￥" + HeatUtil.getDoubleString(Double.valueOf(bean.linePrice)));
            }
        }
        // For example, a salesVolume of 12 gives "销量 12".
        holder.tvSales.setText("销量 " + bean.salesVolume);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout llView;
        private ImageView imgPic;
        private TextView tvName, tvOldPrice, tvPrice, tvSales;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            llView = itemView.findViewById(R.id.item_view);
            imgPic = itemView.findViewById(R.id.item_product_img);
            tvName = itemView.findViewById(R.id.item_product_title);
            tvOldPrice = itemView.findViewById(R.id.item_product_old_price);
            tvPrice = itemView.findViewById(R.id.item_product_new_price);
            tvSales = itemView.findViewById(R.id.item_product_sales);

            llView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the card root has this listener, so the id check always matches here.
            if (v.getId() == R.id.item_view) {
                onClick.onProductClick(getAdapterPosition());
            }
        }
    }

    /**
     * Single-method callback; implementers map the position to their results themselves.
     */
    public interface onClick {
        void onProductClick(int position);
    }
}
