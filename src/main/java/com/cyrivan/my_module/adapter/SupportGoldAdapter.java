/*
 * Shows bean records as rows with a month, a day, a remark and a signed amount. onBindViewHolder
 * parses each record's creation time with a fixed pattern into a long and passes it, as a string,
 * to DatesUtil for the month and day parts. The amount is formatted with one shared DecimalFormat
 * that keeps at most two decimals.
 */
package com.cyrivan.my_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrivan.commonlib.mvpElement.databean_new.response.GoldRecordRowsBean;
import com.cyrivan.commonlib.util.DatesUtil;
import com.cyrivan.my_module.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class SupportGoldAdapter extends RecyclerView.Adapter<SupportGoldAdapter.ViewHolder> {

    private List<GoldRecordRowsBean> results;
    private NumberFormat nf;

    public SupportGoldAdapter(List<GoldRecordRowsBean> results) {
        this.results = results;
        // The pattern #.## drops trailing zeros: 12.50 becomes "12.5" and 3 becomes "3".
        this.nf = new DecimalFormat("#.##");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_who_bean_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        GoldRecordRowsBean goldRecordRowsBean = results.get(i);
        // A null remark shows as empty text, so a recycled row does not keep an older remark.
        viewHolder.tvConsumeType.setText(goldRecordRowsBean.remark == null ? "" : goldRecordRowsBean.remark);
        if (TextUtils.isEmpty(goldRecordRowsBean.createTime)) {
            // Both date views are cleared when there is no time, again so a recycled row shows
            // nothing stale.
            viewHolder.tvMonth.setText("");
            viewHolder.tvConsumeTime.setText("");
        } else {
            // createTime must match yyyy-MM-dd HH:mm:ss. The parsed value is turned back into a
            // string before DatesUtil reads it, and "月" and "日" are appended to the two results.
            long data = DatesUtil.getStringToDate(goldRecordRowsBean.createTime, "yyyy-MM-dd HH:mm:ss");
            String month = DatesUtil.getmMonth(String.valueOf(data));
            String day = DatesUtil.getmDay(String.valueOf(data));
            viewHolder.tvMonth.setText(month + "月");
            viewHolder.tvConsumeTime.setText(day + "日");
        }

        double bean = goldRecordRowsBean.bean;
        // The formatted text is shown as is, so 12.5 is shown as "12.5".
        String number = nf.format(bean);
        // Zero and positive amounts get a leading "+": 12.5 is shown as "+12.5" and 0 as "+0". A
        // negative amount keeps its own minus, so -3.456 shows as "-3.46".
        if (bean >= 0) {
            viewHolder.tvConsumeMoney.setText("+" + number);
        } else {
            viewHolder.tvConsumeMoney.setText(number);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is not handled; size() is called on it directly.
        return results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvMonth;
        TextView tvConsumeTime;
        TextView tvConsumeType;
        TextView tvConsumeMoney;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMonth = itemView.findViewById(R.id.tvMonth);
            tvConsumeTime = itemView.findViewById(R.id.tvConsumeTime);
            tvConsumeType = itemView.findViewById(R.id.tvConsumeType);
            tvConsumeMoney = itemView.findViewById(R.id.tvConsumeMoney);
        }
    }
}
