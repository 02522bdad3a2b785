/*
 * Binds SupportGoldRowsBean rows into layout_support_item cards, with the binding done inside
 * ViewHolder.bind. A card shows the activity picture and name, a usage-type icon, a completion
 * percentage from reached and supporting gold against the target, and an end-time status. Its join
 * button navigates through ARouter to the offline support page with the row's uuid and useType.
 * The list may be null, and getItemCount then returns 0.
 */
package com.cyrivan.my_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.my_module.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class MeSupportAdapter extends RecyclerView.Adapter<MeSupportAdapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_support_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        SupportGoldRowsBean rowsBean = results.get(i);
        // The holder's itemView is passed so bind can use it for Glide and for its Context.
        viewHolder.bind(viewHolder.itemView, rowsBean);
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_support_pic;
        private TextView tv_support_time;
        private TextView tv_support_type;
        private TextView tv_support_title;
        private ProgressBar pb_support;
        private TextView tv_progress;
        private ImageView iv_support_icon;
        private TextView tv_target;
        private TextView tv_join;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_support_pic = itemView.findViewById(R.id.iv_support_pic);
            tv_support_time = itemView.findViewById(R.id.tv_support_time);
            tv_support_type = itemView.findViewById(R.id.tv_support_type);
            tv_support_title = itemView.findViewById(R.id.tv_support_title);
            pb_support = itemView.findViewById(R.id.pb_support);
            tv_progress = itemView.findViewById(R.id.tv_progress);
            iv_support_icon = itemView.findViewById(R.id.iv_support_icon);
            tv_target = itemView.findViewById(R.id.tv_target);
            tv_join = itemView.findViewById(R.id.tv_join);
        }

        void bind(View view, SupportGoldRowsBean rowsBean) {
            Glide.with(view).load(rowsBean.activityPic).apply(GlideOptions.campaignsCoverOptions()).into(iv_support_pic);
            tv_support_title.setText(rowsBean.activityName);
            // useType 0 and 1 pick an icon. Any other value leaves the icon from a recycled row.
            if (rowsBean.useType == 0) {
                iv_support_icon.setImageResource(R.mipmap.ic_support_offline);
            } else if (rowsBean.useType == 1) {
                iv_support_icon.setImageResource(R.mipmap.ic_support_online);
            }
            // The type label is set to the same text for every row, whatever useType is.
            tv_support_type.setText("线下");

            double targetGold = rowsBean.targetGold;
            double reachGold = rowsBean.reachGold;
            double reachSupportGold = rowsBean.reachSupportGold;
            // A zero target skips the division, which for doubles would give Infinity or NaN
            // instead of failing.
            if (targetGold == 0) {
                pb_support.setProgress(0);
                tv_progress.setText("完成度：0%");
            } else {
                // Reached and supporting gold are summed, then cast, which truncates. For example,
                // (300 + 150) / 1000 * 100 gives 45. A sum above the target gives more than 100 in
                // the text, while the progress bar clamps to its maximum.
                int progress = (int) (((reachGold + reachSupportGold) / targetGold) * 100);
                pb_support.setProgress(progress);
                tv_progress.setText("完成度：" + progress + "%");
            }
            // Shows the same summed amount against the target, each formatted by
            // HeatUtil.getWString.
            tv_target.setText(HeatUtil.getWString(reachGold + reachSupportGold) + "/" + HeatUtil.getWString(targetGold));

            // Stays 0 when endTime is empty, so a row with no end time is shown as ended.
            long timeSpan = 0;
            if (!TextUtils.isEmpty(rowsBean.endTime)) {
                // time span unit: milliseconds
                timeSpan = TimeUtils.getTimeSpanByNow(rowsBean.endTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), 1);
            }
            // A span of zero or less means the end time is now or past. Both the time label and
            // the join button then show 已结束 with the ended background.
            if (timeSpan <= 0) {
                tv_support_time.setText("已结束");
                tv_join.setText("已结束");
                tv_join.setBackgroundResource(R.mipmap.support_end);
            } else {
                tv_join.setText("参与");
                tv_join.setBackgroundResource(R.mipmap.participate_in);
                // Reparsed with TimeUtils' default pattern and shown as "MM-dd HH:mm" followed by
                // the cutoff_time string.
                long millis = TimeUtils.string2Millis(rowsBean.endTime);
                tv_support_time.setText(String.format("%s %s", TimeUtils.millis2String(millis, new SimpleDateFormat("MM-dd HH:mm")), view.getContext().getString(R.string.cutoff_time)));
            }

            // The click handler is set on every bind and navigates even when the row shows as
            // ended.
            tv_join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/activity/offline_support")
                            .withString("activityId", rowsBean.uuid)
                            .withInt("type", rowsBean.useType)
                            .navigation();
                }
            });
        }
    }

    /**
     * May be null, which getItemCount maps to 0 items. onBindViewHolder indexes it directly.
     */
    private List<SupportGoldRowsBean> results;

    public MeSupportAdapter(List<SupportGoldRowsBean> results) {
        this.results = results;
    }
}
