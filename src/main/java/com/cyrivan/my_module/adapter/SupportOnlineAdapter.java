/*
 * Binds each supported-campaign row into a card showing its cover image, name, raised-versus-goal
 * amounts, a capped progress bar, and either an end date or an ended label. The adapter reads
 * straight from the list given to its constructor without copying it, so callers change that same
 * list and then notify the adapter. onCreateViewHolder inflates item_my_support and caches its
 * child views in ViewHolder. onBindViewHolder passes the row to ViewHolder.bind, which also makes
 * a tap on the card open the campaign detail route with the row's uuid.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.my_module.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class SupportOnlineAdapter extends RecyclerView.Adapter<SupportOnlineAdapter.ViewHolder> {
    /**
     * Backing rows, held by reference; the item count and positions come straight from this list.
     */
    private List<SupportGoldRowsBean> results;

    public SupportOnlineAdapter(List<SupportGoldRowsBean> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_support, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SupportGoldRowsBean rowsBean = results.get(position);
        holder.bind(holder.itemView, rowsBean);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Looks up the child views once per inflated card, so recycled holders skip findViewById on
     * each bind.
     */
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
            ivAlbum = (ImageView) itemView.findViewById(R.id.ivAlbum);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvHaveMoney = (TextView) itemView.findViewById(R.id.tvHaveMoney);
            tvTotalMoney = (TextView) itemView.findViewById(R.id.tvTotalMoney);
            tvCutoffTime = (TextView) itemView.findViewById(R.id.tvCutoffTime);
            rootView = itemView.findViewById(R.id.rootView);
        }

        /**
         * Holders are recycled, so every field is set on each call, including the progress
         * drawable and the click listener, leaving nothing from a previous row.
         */
        void bind(View itemView, final SupportGoldRowsBean rowsBean) {
            Glide.with(itemView)
                    .load(rowsBean.activityPic)
                    .apply(GlideOptions.campaignsCoverOptions())
                    .into(ivAlbum);
            tvTitle.setText(rowsBean.activityName);

            double have = rowsBean.supportNum;
            // Amounts are truncated to whole numbers, e.g. 150.7 raised shows as "150 / ".
            tvHaveMoney.setText(String.format("%s / ", (int) have));

            double goal;
            // A missing goal is treated as 0, which shows 0 and skips the percentage below.
            if (rowsBean.settingGoalsNum == null) {
                goal = 0;
            } else {
                goal = rowsBean.settingGoalsNum;
            }
            tvTotalMoney.setText(String.valueOf((int) goal));

            // A zero goal keeps progress at 0 instead of dividing by zero, and raised amounts
            // above the goal are capped at 100; otherwise 150 of 200 gives (int)(0.75 * 100) = 75.
            if (goal == 0) {
                progressBar.setProgress(0);
            } else {
                if (have > goal) {
                    progressBar.setProgress(100);
                } else {
                    progressBar.setProgress((int) (have / goal * 100));
                }
            }

            // This stays 0 when endTime is null, so a missing end time falls into the ended
            // branch, which also keeps the split below from running on null. It is positive only
            // while endTime lies after the current time.
            long timeSpan = 0;
            // 时间单位参数为 1（毫秒）
            if (rowsBean.endTime != null)
                timeSpan = TimeUtils.getTimeSpanByNow(rowsBean.endTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), 1);
            // Ended campaigns get the gray progress drawable and a fixed ended label. Running ones
            // get the normal drawable and the date part of endTime, taken before its first space,
            // followed by the cutoff_time string.
            if (timeSpan <= 0) {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_support_detail_progress_gray));
                tvCutoffTime.setText("已结束");
            } else {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_support_progress));
                tvCutoffTime.setText(String.format("%s %s", rowsBean.endTime.split(" ")[0], itemView.getContext().getString(R.string.cutoff_time)));
            }

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // rowsBean is final, so the listener opens the row bound at this moment,
                    // passing its uuid as activityId.
                    ARouter.getInstance().build("/activity/online_support")
                            .withSerializable("activityId", rowsBean.uuid)
                            .navigation();
                }
            });
        }
    }
}
