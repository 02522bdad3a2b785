/*
 * Lists StarActivity entries as titled image cards. A row tap first notifies an optional
 * OnItemClick and then opens a screen through ARouter, chosen by the entry's type. Types
 * activity_offline_support and activity_online_support both go to the offline-support route. Types
 * "1" to "4" go to the campaign-details route with an activityType of news, column, column and
 * welfare. Cards of type activity_online_support are hidden on bind, but the row keeps its tap
 * listener. The flag sent to the callback defaults to this class and can be replaced with setFlag.
 */
package com.cyrivan.star_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvpElement.databean_new.loca.StarActivity;
import com.cyrivan.star_module.R;

import java.util.List;

public class StarsActivityAdapter extends RecyclerView.Adapter<StarsActivityAdapter.ViewHolder> {

    /**
     * Must not be null, because getItemCount and the tap handler read it directly.
     */
    private List<StarActivity> results;
    private OnItemClick mOnItemClick;
    private Object mFlag = StarsActivityAdapter.class;

    public StarsActivityAdapter(List<StarActivity> list) {
        this.results = list;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    /**
     * Replaces the value handed to OnItemClick. The handler reads this field at tap time, so the
     * new value applies to every later tap.
     */
    public void setFlag(Object mFlag) {
        this.mFlag = mFlag;
    }

    @NonNull
    @Override
    public StarsActivityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new StarsActivityAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.people_activity_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StarsActivityAdapter.ViewHolder holder, int position) {
        StarActivity starActivity = results.get(position);
        // Putting the constant first in equals means a null type does not throw here; it takes the
        // visible branch instead. Visibility is set in both branches because a recycled holder
        // keeps the previous row's state.
        if ("activity_online_support".equals(starActivity.type)) {
            holder.llActivity.setVisibility(View.GONE);
        } else {
            holder.llActivity.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(starActivity.title);
            Glide.with(holder.itemView).load(starActivity.activityPic).into(holder.imgBig);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public interface OnItemClick {
        void ItemClick(View v, int position, Object flag);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // A negative position means the holder is detached from its item, so the tap is
                // dropped before results is indexed.
                if (position < 0) return;
                if (mOnItemClick != null) {
                    // The callback runs before navigation and cannot stop it, so one tap does
                    // both.
                    mOnItemClick.ItemClick(v, position, mFlag);
                }
                StarActivity starActivity = results.get(position);
                String activityId = starActivity.activityId;
                // A switch on a String calls hashCode on it, so a null type throws
                // NullPointerException here. Any type not listed, such as "5", navigates nowhere.
                // Example: type "2" builds /mine3/campaigns_details with activityType column.
                switch (starActivity.type) {
                    case "activity_offline_support":
                        ARouter.getInstance().build("/activity/offline_support").withString("activityId", activityId)
                                .navigation();
                        break;
                    case "activity_online_support":
                        ARouter.getInstance().build("/activity/offline_support").withString("activityId", activityId)
                                .navigation();
                        break;
                    case "1":
                        ARouter.getInstance().build("/mine3/campaigns_details").withString("activityId", activityId)
                                .withString("activityType", "news").navigation();
                        break;
                    case "2":
                        ARouter.getInstance().build("/mine3/campaigns_details").withString("activityId", activityId)
                                .withString("activityType", "column").navigation();
                        break;
                    case "3":
                        ARouter.getInstance().build("/mine3/campaigns_details").withString("activityId", activityId)
                                .withString("activityType", "column").navigation();
                        break;
                    case "4":
                        ARouter.getInstance().build("/mine3/campaigns_details").withString("activityId", activityId)
                                .withString("activityType", "welfare").navigation();
                        break;
                }
            }
        };

        private LinearLayout llActivity;
        private ImageView imgBig;
        private TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            // Row taps go to clickListener, not to this holder's own onClick method.
            itemView.setOnClickListener(clickListener);
            llActivity = itemView.findViewById(R.id.people_activity_item);
            imgBig = itemView.findViewById(R.id.activity_image);
            tvTitle = itemView.findViewById(R.id.activity_title);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
