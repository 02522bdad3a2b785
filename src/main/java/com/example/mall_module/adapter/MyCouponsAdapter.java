/*
 * Shows the user's own MyCouponsBean coupons in the shared mall_coupons_item layout, styling each
 * row by its use state. Amount, unit label, threshold and a fixed date range are filled in as in
 * the other coupon adapters. Use state 1 or 3 then picks the status text, background, detail-link
 * visibility and date color. Only taps on the whole row are handled, forwarded with the adapter
 * position to the listener from setOnClick; the Context is used for color lookups.
 */
package com.example.mall_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mall_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MyCouponsBean;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.HeatUtil;

import java.util.List;

public class MyCouponsAdapter extends RecyclerView.Adapter<MyCouponsAdapter.ViewHolder> {

    private Context context;
    private List<MyCouponsBean> results;
    private onClick onClick;

    public MyCouponsAdapter(Context context, List<MyCouponsBean> results) {
        this.results = results;
        this.context = context;
    }

    public void setOnClick(MyCouponsAdapter.onClick onClick) {
        this.onClick = onClick;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_coupons_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyCouponsBean data = results.get(position);
        holder.tvPrice.setText(HeatUtil.getDoubleString(Double.valueOf(data.getReduceAmt())));

        // Type 1 shows the currency sign and type 2 the bean unit; other types leave the label
        // unchanged.
        if (data.getDeducttType() == 1) {
            holder.tvType.setText("￥");
        } else if (data.getDeducttType() == 2) {
            holder.tvType.setText("应援豆");
        }

        // A zero threshold shows the no-limit text, e.g. "0" or "0.00"; otherwise the raw fullAmt
        // string is wrapped.
        holder.tvFullAmt.setText(Double.valueOf(data.getFullAmt()) == 0 ? "无限制" : "满" + data.getFullAmt() + "使用");

        // Unlike the other coupon lists, this shows the begin-to-end range for every row, with no
        // branch on a valid type.
        String startTime = DatesUtil.changeDian(DatesUtil.getStringToDate(data.getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
        String endTime = DatesUtil.changeDian(DatesUtil.getStringToDate(data.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.tvTime.setText("使用期限：" + startTime + "至" + endTime);

        // State 1 uses the effective background, shows the detail link and black dates. State 3
        // uses the invalid background, hides the link and colors the dates with FF94Color. Any
        // other state leaves the holder's previous styling in place.
        if (data.getUseState() == 1) {
            holder.tvReceive.setText("待使用");
            holder.llView.setBackgroundResource(R.mipmap.coupons_effective);
            holder.tvDetail.setVisibility(View.VISIBLE);
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.black));
        } else if (data.getUseState() == 3) {
            holder.tvReceive.setText("已过期");
            holder.llView.setBackgroundResource(R.mipmap.coupons_invalid);
            holder.tvDetail.setVisibility(View.GONE);
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.FF94Color));
        }

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout llView;
        private TextView tvPrice, tvFullAmt, tvRemaining, tvReceive, tvTime, tvDetail, tvType;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            llView = itemView.findViewById(R.id.coupons_item_view);
            tvPrice = itemView.findViewById(R.id.coupons_reduceAmt);
            tvFullAmt = itemView.findViewById(R.id.coupons_fullAmt);
            tvRemaining = itemView.findViewById(R.id.coupons_remaining);
            tvReceive = itemView.findViewById(R.id.coupons_receive);
            tvTime = itemView.findViewById(R.id.coupons_limit_time);
            tvDetail = itemView.findViewById(R.id.tv_look_detail);
            tvType = itemView.findViewById(R.id.coupon_deduct_type);
            // Only the row is made clickable; the receive view carries status text here rather
            // than acting as a button.
            llView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.coupons_item_view) {
                // Requires a listener set through setOnClick; the position passed indexes into the
                // constructor's list.
                onClick.onDetailClick(getAdapterPosition());
            }
        }
    }

    /**
     * Implemented by the screen that opens a coupon's details from its row position.
     */
    public interface onClick {
        void onDetailClick(int position);
    }
}
