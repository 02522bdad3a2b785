/*
 * Shows price records as rows with a remark, a time and a signed amount. Each bind parses
 * createTime into milliseconds with TimeUtils and prints it again as year/month/day hour:minute.
 * The amount comes from the record's price, with null treated as 0, and is formatted with up to
 * two decimals.
 */
package com.cyrivan.my_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GoldRecordRowsBean;
import com.cyrivan.my_module.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class WhoStickAdapter extends RecyclerView.Adapter<WhoStickAdapter.ViewHolder> {

    private List<GoldRecordRowsBean> results;
    private NumberFormat nf;

    public WhoStickAdapter(List<GoldRecordRowsBean> results) {
        this.results = results;
        this.nf = new DecimalFormat("#.##");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_who_stick_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        GoldRecordRowsBean goldRecordRowsBean = results.get(i);
        // A null remark shows as empty text, so a recycled row is cleared.
        viewHolder.tvConsumeType.setText(goldRecordRowsBean.remark == null ? "" : goldRecordRowsBean.remark);
        if (TextUtils.isEmpty(goldRecordRowsBean.createTime)) {
            // An empty or null time clears the view for the same reason.
            viewHolder.tvConsumeTime.setText("");
        } else {
            long data = TimeUtils.string2Millis(goldRecordRowsBean.createTime);
            // A new SimpleDateFormat is created on each bind.
            viewHolder.tvConsumeTime.setText(TimeUtils.millis2String(data, new SimpleDateFormat("yyyy/MM/dd HH:mm")));
        }

        Double blackBean = goldRecordRowsBean.price;
        double bean = blackBean == null ? 0 : blackBean;
        String money = nf.format(bean);
        // The sign is chosen from the formatted text: 0 becomes "+0", 7.5 becomes "+7.5" and -2
        // stays "-2". A value such as -0.001 rounds to "-0", so it keeps the minus and gets no
        // plus.
        if (!money.contains("-")) {
            viewHolder.tvConsumeMoney.setText("+" + money);
        } else {
            viewHolder.tvConsumeMoney.setText(money);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is not handled; size() is called on it directly.
        return results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvConsumeType;
        TextView tvConsumeTime;
        TextView tvConsumeMoney;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvConsumeType = itemView.findViewById(R.id.tvConsumeType);
            tvConsumeTime = itemView.findViewById(R.id.tvConsumeTime);
            tvConsumeMoney = itemView.findViewById(R.id.tvConsumeMoney);
        }
    }
}
