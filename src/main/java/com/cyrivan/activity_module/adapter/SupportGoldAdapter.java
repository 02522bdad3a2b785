/*
 * Renders support campaign rows, each with a cover, a title, raised and target amounts, a progress
 * bar and a deadline label, and opens the offline-detail screen on tap. setMoreType chooses
 * between two row layouts and must be called before rows are created, because onCreateViewHolder
 * reads the flag and existing holders keep their layout. All per-row work happens in
 * ViewHolder.bind, which onBindViewHolder calls with the bean at that position.
 */
package com.cyrivan.activity_module.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.activity_module.R;
import com.cyrivan.activity_module.SupportOffLineDetailActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;

import java.text.SimpleDateFormat;
import java.util.List;

public class SupportGoldAdapter extends RecyclerView.Adapter<SupportGoldAdapter.ViewHolder> {

    private List<SupportGoldRowsBean> supportGoldResult;
    /**
     * False by default, which selects item_support_head_; true selects item_support.
     */
    private boolean isMoreType;

    public SupportGoldAdapter(List<SupportGoldRowsBean> supportGoldResult) {
        this.supportGoldResult = supportGoldResult;
    }

    /**
     * Only holders inflated after this call use the new layout.
     */
    public void setMoreType(boolean type){
        this.isMoreType = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(!isMoreType?R.layout.item_support_head_:R.layout.item_support, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SupportGoldRowsBean bean = supportGoldResult.get(position);
        holder.bind(holder.itemView, bean);
    }

    @Override
    public int getItemCount() {
        return supportGoldResult == null ? 0 : supportGoldResult.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivAlbum;
        private ProgressBar progressBar;
        private TextView tvTitle;
        private TextView tvHaveMoney;
        private TextView tvTotalMoney;
        private TextView tvCutoffTime;
        private ConstraintLayout rootView;
        private TextView tvType;

        ViewHolder(@NonNull View view) {
            super(view);

            ivAlbum = view.findViewById(R.id.ivAlbum);
            progressBar = view.findViewById(R.id.progressBar);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvHaveMoney = view.findViewById(R.id.tvHaveMoney);
            tvTotalMoney = view.findViewById(R.id.tvTotalMoney);
            tvCutoffTime = view.findViewById(R.id.tvCutoffTime);
            rootView = view.findViewById(R.id.rootView);
            tvType = view.findViewById(R.id.tvType);
        }

        /**
         * Overwrites every view on each call, so a recycled holder shows only this bean's data.
         */
        void bind(final View view, final SupportGoldRowsBean rowsBean){
            tvType.setText(R.string.raise);
            Glide.with(view).load(rowsBean.activityPic).apply(GlideOptions.campaignsCoverOptions()).into(ivAlbum);
            tvTitle.setText(rowsBean.activityName == null ? "" : rowsBean.activityName);
            double reachGold = rowsBean.reachGold;
            double targetGold = rowsBean.targetGold;
            double reachSupportGold = rowsBean.reachSupportGold;
            // The raised figure is reachGold plus reachSupportGold with two decimals; for example,
            // 120.5 + 30 gives "¥ 150.50 /".
            tvHaveMoney.setText(String.format("¥ %s /", String.format("%.2f",reachGold + reachSupportGold)));
            tvTotalMoney.setText(String.format("%.2f",targetGold));
            // A zero target is checked first so the division below never divides by zero. The
            // second branch compares reachGold alone against the target. Otherwise progress is
            // (reachGold + reachSupportGold) / targetGold * 100, truncated to int; for example,
            // (40 + 10) / 200 * 100 gives 25.
            if (targetGold == 0) {
                progressBar.setProgress(0);
            }else if (reachGold > targetGold) {
                progressBar.setProgress(100);
            }else {
                progressBar.setProgress((int)((reachGold + reachSupportGold) / targetGold * 100));
            }
            //结束时间
            String endTime = rowsBean.endTime;
            // getTimeSpanByNow returns endTime minus now in milliseconds, so a positive value
            // means the deadline is still ahead. An empty endTime yields 0 and counts as ended.
            long cutOffTime = !TextUtils.isEmpty(endTime)?TimeUtils.getTimeSpanByNow(endTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),TimeConstants.MSEC):0;
            // Ended or missing deadlines get the gray progress drawable and the ended text. The
            // drawable is set in both branches so recycled rows never keep the other style.
            if (cutOffTime <= 0) {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_support_detail_progress_gray));
                tvCutoffTime.setText(R.string.end_support_2);
            }else {
                progressBar.setProgressDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_support_progress));
                // string2Millis parses with the library's default pattern; the label then shows
                // month-day hour:minute followed by the cutoff string.
                long endTimeStamp = TimeUtils.string2Millis(endTime);
                tvCutoffTime.setText(String.format("%s %s", TimeUtils.millis2String(endTimeStamp, new SimpleDateFormat("MM-dd HH:mm")), view.getContext().getString(R.string.cutoff_time)));
            }

            // Taps pass this row's uuid and supportType to the detail screen.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SupportOffLineDetailActivity.goToHere(view.getContext(), rowsBean.uuid, rowsBean.supportType);
                }
            });
        }
    }
}
