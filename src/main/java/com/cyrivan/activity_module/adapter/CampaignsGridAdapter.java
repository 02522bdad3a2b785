/*
 * Lays out welfare campaign entries as a one-column vlayout grid section, one row per
 * StarDeedsBean in the list passed to the constructor. Each row shows a cover, a title, an
 * end-time label that depends on whether the end time is still ahead of now, and remaining over
 * total slots. Row taps go through OnItemClick with the adapter position.
 */
package com.cyrivan.activity_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.activity_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDeedsBean;
import com.cyrivan.commonlib.util.GlideOptions;

import java.text.SimpleDateFormat;
import java.util.List;

public class CampaignsGridAdapter extends DelegateAdapter.Adapter<CampaignsGridAdapter.ViewHolder> {


    /**
     * The caller's list, kept by reference; getItemCount reads its current size.
     */
    List<StarDeedsBean> list;
    Context context;
    public CampaignsGridAdapter(Context context, List<StarDeedsBean> list) {
        this.context = context;
        this.list = list;
    }

    // 点击实现接口方法回调
    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One span, so each item fills its own row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(1);
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CampaignsGridAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_campaigns_welfare_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        StarDeedsBean starWelfareBean = list.get(position);
        // A null entry returns before any view is set.
        if (starWelfareBean==null){
            return;
        }
        holder.tv_title.setText(starWelfareBean.title);
        Glide.with(holder.mImage)
                .load(starWelfareBean.picUrl)
                .apply(GlideOptions.campaignsCoverOptions(holder.itemView.getContext()))
                .into(holder.mImage);

        // Must match the text form of endTime, because TimeUtils parses endTime with this pattern
        // before comparing it to the current time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endTime = starWelfareBean.endTime;
        // time span in milliseconds
        long timeSpan = TimeUtils.getTimeSpanByNow(endTime, dateFormat, 1);
        if (timeSpan>0){
            holder.tv_time.setText(endTime+" 结束");
        }else {
            holder.tv_time.setText("已结束");
        }
        // Remaining over total, e.g. remainNum 3 and num 10 display as "福利签剩余：3/10".
        String num = starWelfareBean.remainNum+"/"+starWelfareBean.num;
        holder.tv_percent.setText("福利签剩余："+num);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        // 利用接口回调控制item的点击事件
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored; a negative adapter position, meaning the
                // item is removed or its position is pending, is ignored too.
                if (onItemClick == null) {
                    return;
                }
                int layoutPosition = getAdapterPosition();
                if (layoutPosition < 0) {
                    return;
                }
                onItemClick.itemClickCampaignsGrid(v, layoutPosition);
            }
        };
        ImageView mImage;
        TextView tv_title;
        TextView tv_time;
        TextView tv_percent;

        public ViewHolder(View view) {
            super(view);

            mImage = view.findViewById(R.id.image);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
            tv_percent = view.findViewById(R.id.tv_percent);

            view.setOnClickListener(clickListener);
        }
    }

    public interface OnItemClick {
        void itemClickCampaignsGrid(View view, int pos);
    }
}
