/*
 * Binds favourited products into the home product item layout: picture, name, current price,
 * struck-through list price and sales count. Each holder registers itself once, at creation, as
 * the click listener of its row container. It forwards taps with its current adapter position to
 * the onClick receiver set by setOnClick.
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
import com.cyrivan.commonlib.mvpElement.databean_new.response.CollectBean;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ViewHolder> {
    private onClick onClick;
    private Context context;
    private List<CollectBean> results;

    public void setOnClick(CollectAdapter.onClick onClick) {
        this.onClick = onClick;
    }

    public CollectAdapter(Context context, List<CollectBean> results) {
        this.results = results;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_home_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        CollectBean result = results.get(position);
        // The flags are set on every bind, replacing any other paint flags, so the list price
        // always appears crossed out.
        viewHolder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        Glide.with(viewHolder.itemView).load(result.getPicUrl()).apply(GlideOptions.questCenter()).into(viewHolder.imgPic);
        viewHolder.tvName.setText(result.getCommodityName());

        // A show price that parses to exactly 0 switches both prices to bean amounts; otherwise
        // both get the yuan sign. For "0", the row shows showBean and linePrice with the bean
        // label.
        if (Double.valueOf(result.getShowPrice()) == 0) {
            viewHolder.tvPrice.setText(result.getShowBean() + "应援豆");
            viewHolder.tvOldPrice.setText(result.getLinePrice() + "应援豆");
        } else {
            viewHolder.tvPrice.setText("￥" + result.getShowPrice());
            viewHolder.tvOldPrice.setText("￥" + result.getLinePrice());
        }
        viewHolder.tvSales.setText("销量 " + result.getSalesVolume());
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imgPic;
        private TextView tvName;
        private TextView tvOldPrice;
        private TextView tvPrice;
        private TextView tvSales;
        private LinearLayout llView;

        ViewHolder(@NonNull View view) {
            super(view);
            llView = view.findViewById(R.id.item_view);
            imgPic = view.findViewById(R.id.item_product_img);
            tvName = view.findViewById(R.id.item_product_title);
            tvOldPrice = view.findViewById(R.id.item_product_old_price);
            tvPrice = view.findViewById(R.id.item_product_new_price);
            tvSales = view.findViewById(R.id.item_product_sales);
            // The listener is registered once per holder rather than on each bind, so it survives
            // recycling.
            llView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.item_view) {
                // getAdapterPosition is read at tap time, so it reflects moves since the last
                // bind. onClick must be set before the first tap.
                onClick.onCollectClick(getAdapterPosition());
            }
        }
    }

    /**
     * Receiver for row taps; positions index the list given to the constructor.
     */
    public interface onClick {
        void onCollectClick(int position);
    }
}
