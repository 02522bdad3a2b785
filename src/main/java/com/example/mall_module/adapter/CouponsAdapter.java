/*
 * Binds CouponsBean items into coupon rows from mall_coupons_item, showing the deduction unit,
 * reduce amount, use threshold, remaining count and validity period. Taps on the whole row or on
 * its receive button are forwarded, with the adapter position, to an onClick listener. That
 * listener must be set through setOnClick before any tap. The list is held by reference, so the
 * caller owns it.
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
import com.cyrivan.commonlib.mvpElement.databean_new.response.CouponsBean;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.commonlib.util.HeatUtil;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.ViewHolder> {

    private Context context;
    private List<CouponsBean> results;
    private onClick onClick;

    public CouponsAdapter(Context context, List<CouponsBean> results) {
        this.results = results;
        this.context = context;
    }

    public void setOnClick(CouponsAdapter.onClick onClick) {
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
        CouponsBean data = results.get(position);

        // Type 1 shows the currency sign and type 2 the bean unit label; any other type leaves the
        // label as the holder last had it.
        if (data.getDeducttType() == 1) {
            holder.tvType.setText("￥");
        } else if (data.getDeducttType() == 2) {
            holder.tvType.setText("应援豆");
        }
        // reduceAmt arrives as a string, is parsed to a double and formatted by HeatUtil for
        // display.
        holder.tvPrice.setText(HeatUtil.getDoubleString(Double.valueOf(data.getReduceAmt())));

        // A threshold that parses to 0 shows the no-limit label; otherwise the raw string is
        // wrapped, e.g. "100" gives "满100使用".
        holder.tvFullAmt.setText(Double.valueOf(data.getFullAmt()) == 0 ? "无限制" : "满" + data.getFullAmt() + "使用");
        // Remaining count is total minus received, e.g. 50 total and 12 received shows 38.
        int num = data.getTotalNum() - data.getReceiveNum();
        holder.tvRemaining.setText("(剩余" + num + "张,限领" + data.getLimitNum() + "张)");

        // Valid type 1 is a fixed period: both times are parsed with the full date-time pattern
        // and reformatted by DatesUtil. Any other type shows a number of valid days counted from
        // receipt.
        if (data.getValidType() == 1) {
            String startTime = DatesUtil.changeDian(DatesUtil.getStringToDate(data.getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
            String endTime = DatesUtil.changeDian(DatesUtil.getStringToDate(data.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
            holder.tvTime.setText("使用期限：" + startTime + "至" + endTime);
        }else {
            holder.tvTime.setText("领取后"+data.getValidDays()+"天有效");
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
            tvReceive.setOnClickListener(this);
            llView.setOnClickListener(this);
        }

        /**
         * Dispatches by view id, so one listener instance serves both the row and the receive
         * button.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.coupons_item_view) {
                onClick.onDetailClick(getAdapterPosition());
            }else if (v.getId() == R.id.coupons_receive) {
                onClick.onReceiveClick(getAdapterPosition());
            }
        }
    }

    /**
     * Implemented by the screen; each callback gets the adapter position of the tapped row.
     */
    public interface onClick {
        void onDetailClick(int position);
        void onReceiveClick(int position);
    }
}
