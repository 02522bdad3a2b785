/*
 * Lists support rooms as a title plus a cover image. On tap, it starts SupportRoomDetailActivity
 * with the room's uuid as activityId and the adapter's pageValue as activityType. pageValue is
 * fixed at construction, so every row of one adapter opens the detail screen with the same type
 * value.
 */
package com.cyrivan.activity_module.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivan.activity_module.R;
import com.cyrivan.activity_module.SupportRoomDetailActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportRoomRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.List;

public class SupportRoomAdapter extends RecyclerView.Adapter<SupportRoomAdapter.ViewHolder> {

    private List<SupportRoomRowsBean> results;
    /**
     * Passed unchanged as the activityType extra for every row this adapter shows.
     */
    private int pageValue;

    public SupportRoomAdapter(List<SupportRoomRowsBean> results,int pageValue) {
        this.results = results;
        this.pageValue = pageValue;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_room, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SupportRoomRowsBean supportRoomRowsBean = results.get(position);
        // A null title becomes empty text so a recycled row never keeps an older title.
        holder.tvSupportTitle.setText(supportRoomRowsBean.title == null ? "" : supportRoomRowsBean.title);
        Glide.with(holder.itemView).load(supportRoomRowsBean.pic).apply(GlideOptions.campaignsCoverOptions()).into(holder.ivSupportPhoto);

        // The Intent is built from the tapped view's context, and the listener captures this
        // position's bean, so each row opens its own room.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), SupportRoomDetailActivity.class);
                intent.putExtra("activityId", supportRoomRowsBean.uuid);
                intent.putExtra("activityType", pageValue);
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return results == null ? 0 : results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivSupportPhoto;
        private TextView tvSupportTitle;
        private ConstraintLayout rootView;

        public ViewHolder(@NonNull View view) {
            super(view);
            ivSupportPhoto = view.findViewById(R.id.ivSupportPhoto);
            tvSupportTitle = view.findViewById(R.id.tvSupportTitle);
            rootView = view.findViewById(R.id.rootView);
        }
    }
}
