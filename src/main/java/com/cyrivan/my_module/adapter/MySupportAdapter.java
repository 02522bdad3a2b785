/*
 * Lists the fund-raising activities the user has supported. Each row shows a cover, a title, the
 * money raised against a target, a progress bar and an end-date caption. Binding is handed to the
 * holder's bind method, which derives every displayed value from one bean. The selection listener
 * is given once in the constructor. It receives the activity uuid of the tapped row, as captured
 * when that row was bound.
 */
package com.cyrivan.my_module.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.my_module.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class MySupportAdapter extends RecyclerView.Adapter<MySupportAdapter.ViewHolder> {
    private List<SupportGoldRowsBean> results;
    private MySupportAdapter.OnSelectItemListener onSelectItemListener;

    public MySupportAdapter(List<SupportGoldRowsBean> results, MySupportAdapter.OnSelectItemListener onSelectItemListener) {
        this.results = results;
        this.onSelectItemListener = onSelectItemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_support, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SupportGoldRowsBean supportGoldBean = results.get(position);
        // Passes the item view, so Glide and the resource lookups use that row's context.
        holder.bind(holder.itemView, supportGoldBean);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectItemListener != null) {
                    onSelectItemListener.onSelectItem(supportGoldBean.uuid);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return results == null ? 0 : results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAlbum;
        ProgressBar progressBar;
        TextView tvTitle;
        TextView tvHaveMoney;
        TextView tvTotalMoney;
        TextView tvCutoffTime;
        ConstraintLayout rootView;

        ViewHolder(View itemView) {
            super(itemView);
            ivAlbum = itemView.findViewById(R.id.ivAlbum);//支持图片
            progressBar = itemView.findViewById(R.id.progressBar);//支持进度
            tvTitle = itemView.findViewById(R.id.tvTitle);//支持标题
            tvHaveMoney = itemView.findViewById(R.id.tvHaveMoney);//已支持多少钱
            tvTotalMoney = itemView.findViewById(R.id.tvTotalMoney);//共计支持多少钱
            tvCutoffTime = itemView.findViewById(R.id.tvCutoffTime);
            rootView = itemView.findViewById(R.id.rootView);
        }

        void bind(View view, SupportGoldRowsBean supportGoldBean) {
            Glide.with(view).load(supportGoldBean.activityPic).apply(GlideOptions.campaignsCoverOptions()).into(ivAlbum);

            tvTitle.setText(supportGoldBean.activityName == null ? "" : supportGoldBean.activityName);

            double reachGold = supportGoldBean.reachGold;
            double totalMoney = supportGoldBean.targetGold;
            double reachSupportGold = supportGoldBean.reachSupportGold;

            // The raised amount is reachGold plus reachSupportGold, shown with two decimals. For
            // example, 30 and 20 give "¥ 50.00 /", and the target label follows it.
            tvHaveMoney.setText(String.format("¥ %s /", String.format("%.2f", (reachGold + reachSupportGold))));
            // String.valueOf on a double always keeps a fraction, so a target of 200 shows as
            // 200.0.
            tvTotalMoney.setText(String.valueOf(totalMoney));

            //进度显示
            if (totalMoney == 0) {
                // A zero target would divide by zero in the last branch, so the bar stays empty.
                progressBar.setProgress(0);
            } else if ((reachGold) > totalMoney) {
                // The bar is capped at full when reachGold alone is above the target.
                progressBar.setProgress(100);
            } else {
                // The percentage counts both amounts and is truncated to an int. For example,
                // reachGold 30 and reachSupportGold 20 against a target of 200 give 50 / 200 * 100
                // = 25.
                progressBar.setProgress((int) ((reachGold + reachSupportGold) / totalMoney * 100));
            }

            //活动截止时间显示
            long timeSpanByNow = supportGoldBean.endTime != null ? TimeUtils.getTimeSpanByNow(supportGoldBean.endTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), TimeConstants.MSEC) : 0;
            // getTimeSpanByNow returns the end time minus now, in milliseconds. Zero or less
            // therefore means the activity has ended. A missing endTime is treated as 0, so it
            // also shows the grey bar and the ended caption.
            if (timeSpanByNow <= 0) {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_support_detail_progress_gray));
                tvCutoffTime.setText("已结束");
            } else {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_support_progress));
                // endTime has the "yyyy-MM-dd HH:mm:ss" form parsed above. The text before the
                // first space is therefore the date part, which is shown followed by the
                // cutoff_time string.
                tvCutoffTime.setText(String.format("%s %s", supportGoldBean.endTime.split(" ")[0], view.getContext().getString(R.string.cutoff_time)));
            }
        }
    }


    public interface OnSelectItemListener {
        void onSelectItem(String uuid);
    }
}
