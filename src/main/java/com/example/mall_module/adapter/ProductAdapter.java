/*
 * Binds a list of ProductRowBean to product cards in a RecyclerView, with a picture, name, current
 * price, struck-through line price and sales count, and reports card taps to a listener by adapter
 * position. The constructor keeps the caller's list reference, so later changes to that list show
 * only once the adapter is notified. A show price of zero switches both price texts from the yuan
 * sign to the 应援豆 suffix.
 */
package com.example.mall_module.adapter;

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
import com.example.mall_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.HeightBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProductRowBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    private Context context;
    private List<HeightBean> mList = new ArrayList<>();
    private List<ProductRowBean> results;
    /**
     * Called from ViewHolder.onClick on each card tap, so it needs to be set through setOnClick
     * before items can be tapped.
     */
    private onClick onClick;

    public ProductAdapter(Context context,List<ProductRowBean> results) {
        this.results = results;
        this.context = context;
    }

    public void setOnClick(ProductAdapter.onClick onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_home_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductRowBean bean = results.get(position);
        // setFlags replaces the paint's existing flags, so both strike-through and anti-alias are
        // set together on every bind.
        holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
        Glide.with(holder.itemView)
            .load(bean.getPicUrl())
            .apply(GlideOptions.questCenter())
            .into(holder.imgPic);
        holder.tvName.setText(bean.getCommodityName());
        // The show price is parsed as a double, so it has to be numeric. For example, a show price
        // of "0" with a show bean of "120" sets the current price to
        // HeatUtil.getDoubleString(120.0) followed by 应援豆.
        if (Double.valueOf(bean.getShowPrice()) == 0){
            holder.tvPrice.setText(HeatUtil.getDoubleString(Double.valueOf(bean.getShowBean()))+"应援豆");
            // Both branches set visibility because holders are recycled, and a GONE left over from
            // an earlier row would otherwise carry over.
            if (Double.valueOf(bean.getLinePrice()) == 0){
                holder.tvOldPrice.setVisibility(View.GONE);
            }else {
                holder.tvOldPrice.setVisibility(View.VISIBLE);
                holder.tvOldPrice.setText(HeatUtil.getDoubleString(Double.valueOf(bean.getLinePrice()))+"应援豆");
            }
        }else {
            holder.tvPrice.setText("￥"+HeatUtil.getDoubleString(Double.valueOf(bean.getShowPrice())));
            // A zero line price hides the old price. Any other value is shown struck through with
            // the same yuan prefix as the current price.
            if (Double.valueOf(bean.getLinePrice()) == 0){
                holder.tvOldPrice.setVisibility(View.GONE);
            }else {
                holder.tvOldPrice.setVisibility(View.VISIBLE);
                holder.tvOldPrice.setText("￥"+HeatUtil.getDoubleString(Double.valueOf(bean.getLinePrice())));
            }
        }
        // %s formats the sales volume through its string form, whatever its type.
        holder.tvSales.setText(String.format("销量 %s", bean.getSalesVolume()));

    }

    @Override
    public int getItemCount() {
        return results.size();
    }
    /**
     * The holder is an inner class so its click handler can reach the adapter's onClick field.
     * Only the item_view root gets a listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView imgPic;
        private TextView tvName,tvPrice,tvOldPrice,tvSales;
        private LinearLayout llView;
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
            if (v.getId() == R.id.item_view) {
                // getAdapterPosition is read at tap time, so the listener gets the item's current
                // position and not the position it was bound at.
                onClick.onProductClick(getAdapterPosition());
            }
        }
    }
    /**
     * A host implements this to learn which product index was tapped.
     */
    public interface onClick{
        void onProductClick(int position);
    }
}
