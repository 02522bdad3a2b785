/*
 * Shows a list of support campaigns in a plain RecyclerView, one card per SupportGoldRowsBean.
 * onBindViewHolder hands each row to ViewHolder.bind. bind loads the cover and sets the type label
 * and icon. It works out a completion percentage from gold raised against a target, and chooses an
 * open or ended look from the end time. Both the join button and the cover open
 * SupportOffLineDetailActivity with the row's uuid and useType.
 */
package com.cyrivan.activity_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.activity_module.R;
import com.cyrivan.activity_module.SupportOffLineDetailActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportGoldRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class CampaignsSupportAdapter extends RecyclerView.Adapter<CampaignsSupportAdapter.ViewHolder> {

    /**
     * Held by reference. A null list gives zero items.
     */
    private List<SupportGoldRowsBean> results;

    public CampaignsSupportAdapter(List<SupportGoldRowsBean> list) {
        this.results = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_support_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        SupportGoldRowsBean rowsBean = results.get(position);
        // The holder does all the binding itself, using the row view as its Glide context.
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
            iv_support_pic = (ImageView) itemView.findViewById(R.id.iv_support_pic);
            tv_support_time = (TextView) itemView.findViewById(R.id.tv_support_time);
            tv_support_type = (TextView) itemView.findViewById(R.id.tv_support_type);
            tv_support_title = (TextView) itemView.findViewById(R.id.tv_support_title);
            pb_support = (ProgressBar) itemView.findViewById(R.id.pb_support);
            tv_progress = (TextView) itemView.findViewById(R.id.tv_progress);
            iv_support_icon = (ImageView) itemView.findViewById(R.id.iv_support_icon);
            tv_target = (TextView) itemView.findViewById(R.id.tv_target);
            tv_join = (TextView) itemView.findViewById(R.id.tv_join);
        }

        void bind(View view, SupportGoldRowsBean rowsBean) {
            Glide.with(view)
                    .load(rowsBean.activityPic)
                    .apply(GlideOptions.campaignsCoverOptions())
                    .into(iv_support_pic);
            tv_support_title.setText(rowsBean.activityName);
            //类型 1：线上，0 : 线下
            if (rowsBean.supportType == 1) {
                // The label is set only for supportType 1 or 0. Any other value leaves the text a
                // recycled card showed before.
                tv_support_type.setText(R.string.online);
            } else if (rowsBean.supportType == 0) {
                tv_support_type.setText(R.string.offline);
            }
            //图标 1：线上，0 : 线下
            if (rowsBean.useType == 0) {
                // The icon follows useType rather than supportType, and it is set only for values
                // 0 and 1.
                iv_support_icon.setImageResource(R.mipmap.ic_support_offline);
            } else if (rowsBean.useType == 1) {
                iv_support_icon.setImageResource(R.mipmap.ic_support_online);
            }

            // Progress counts both reachGold and reachSupportGold toward the target.
            double have = rowsBean.reachGold;
            double target = rowsBean.targetGold;
            double support = rowsBean.reachSupportGold;
            // A zero target would divide by zero, so it shows 0% instead.
            if (target == 0) {
                pb_support.setProgress(0);
                tv_progress.setText("完成度：0%");
            } else {
                // The cast cuts off the fraction. For example, have 300, support 200 and target
                // 1000 give 50. Have 1, support 0 and target 3 give 33. Values over 100 still show
                // in the text, while ProgressBar caps the bar at its maximum.
                int ran = (int) ((have + support) / target * 100);
                pb_support.setProgress(ran);
                tv_progress.setText("完成度：" + ran + "%");
            }
            // Shows the raised total over the target, both formatted by HeatUtil.getWString.
            tv_target.setText(HeatUtil.getWString(have + support) + "/" + HeatUtil.getWString(target));
            //剩余时间
            long endTime = TextUtils.isEmpty(rowsBean.endTime) ? 0 : TimeUtils.getTimeSpanByNow(rowsBean.endTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), 1);
            // A missing end time counts as 0, so it shows the ended state just like a time already
            // passed. Only a positive span marks the campaign as still open.
            if (endTime <= 0) {
                tv_support_time.setText(R.string.end_support_2);
                tv_join.setText(R.string.end_support_2);
                tv_join.setBackgroundResource(R.mipmap.support_end);
            } else {
                tv_join.setText("参与");
                tv_join.setBackgroundResource(R.mipmap.participate_in);
                // An open campaign shows its end time as MM-dd HH:mm followed by the cutoff label
                // string.
                long time = TimeUtils.string2Millis(rowsBean.endTime);
                tv_support_time.setText(String.format("%s %s", TimeUtils.millis2String(time, new SimpleDateFormat("MM-dd HH:mm")), view.getContext().getString(R.string.cutoff_time)));
            }
            // The listeners are set again on every bind and capture this row's bean, so a reused
            // view always opens the campaign it currently shows. The join button opens the detail
            // page even in the ended state.
            tv_join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SupportOffLineDetailActivity.goToHere(view.getContext(), rowsBean.uuid, rowsBean.useType);
                }
            });
            iv_support_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SupportOffLineDetailActivity.goToHere(view.getContext(), rowsBean.uuid, rowsBean.useType);
                }
            });
        }
    }
}
