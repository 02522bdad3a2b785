/*
 * Renders CouponsDetailBean items in the same mall_coupons_item layout, with the same rules as the
 * coupon list. Each row gets a unit label by deduct type, the formatted reduce amount, threshold
 * text, the remaining count, and either a fixed date range or a days-after-receipt period. The row
 * and its receive button both forward taps, with the adapter position, to the onClick listener,
 * which has to be set with setOnClick first. The caller keeps ownership of the list.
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
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponsDetailBean;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.HeatUtil;

import java.util.List;

public class CouponsDetailAdapter extends RecyclerView.Adapter<CouponsDetailAdapter.ViewHolder> {

    private Context context;
    private List<CouponsDetailBean> results;
    private onClick onClick;

    public CouponsDetailAdapter(Context context, List<CouponsDetailBean> results) {
        this.results = results;
        this.context = context;
    }

    public void setOnClick(CouponsDetailAdapter.onClick onClick) {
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
        CouponsDetailBean data = results.get(position);

        // Only types 1 and 2 set the unit label; other values keep whatever text the reused holder
        // already shows.
        if (data.getDeducttType() == 1) {
            holder.tvType.setText("￥");
        } else if (data.getDeducttType() == 2) {
            holder.tvType.setText("应援豆");
        }
        holder.tvPrice.setText(HeatUtil.getDoubleString(Double.valueOf(data.getReduceAmt())));

        // Double.valueOf throws if fullAmt is null or not numeric; a value of zero selects the
        // no-limit text.
        holder.tvFullAmt.setText(Double.valueOf(data.getFullAmt()) == 0 ? "无限制" : "满" + data.getFullAmt() + "使用");
        // e.g. total 20 with 20 received shows a remaining count of 0.
        int num = data.getTotalNum() - data.getReceiveNum();
        holder.tvRemaining.setText("(剩余" + num + "张,限领" + data.getLimitNum() + "张)");

        // Type 1 formats begin and end times parsed with the "yyyy-MM-dd HH:mm:ss" pattern;
        // otherwise only the valid-days count is shown.
        if (data.getValidType() == 1) {
            String startTime = DatesUtil.changeDian(DatesUtil.getStringToDate(data.getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
            String endTime = DatesUtil.changeDian(DatesUtil.getStringToDate(data.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
            holder.tvTime.setText("使用期限：" + startTime + "至" + endTime);
        } else {
            holder.tvTime.setText("领取后" + data.getValidDays() + "天有效");
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout llView;
        private TextView tvPrice, tvFullAmt, tvRemaining, tvReceive, tvTime, tvType;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            llView = itemView.findViewById(R.id.coupons_item_view);
            tvPrice = itemView.findViewById(R.id.coupons_reduceAmt);
            tvFullAmt = itemView.findViewById(R.id.coupons_fullAmt);
            tvRemaining = itemView.findViewById(R.id.coupons_remaining);
            tvReceive = itemView.findViewById(R.id.coupons_receive);
            tvTime = itemView.findViewById(R.id.coupons_limit_time);
            tvType = itemView.findViewById(R.id.coupon_deduct_type);
            // Both clickable views share this holder as their listener, and onClick tells them
            // apart by id.
            tvReceive.setOnClickListener(this);
            llView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Requires setOnClick to have been called, since the adapter has no default listener.
            if (v.getId() == R.id.coupons_item_view) {
                onClick.onDetailClick(getAdapterPosition());
            } else if (v.getId() == R.id.coupons_receive) {
                onClick.onReceiveClick(getAdapterPosition());
            }

        }
    }

    /**
     * Callbacks receive the adapter position, which indexes into the list given to the
     * constructor.
     */
    public interface onClick {
        void onDetailClick(int position);
        void onReceiveClick(int position);
    }
}
