/*
 * Shows DynamicBean entries as cards with a large picture, a circle-cropped head photo, a title
 * and a like count. One click listener is attached to both the card and its head image. It sends
 * head taps to headClick and all other taps to itemClickCampaignsGrid, each with the card's
 * current adapter position. The listener is read at tap time and may be null.
 */
package com.cyrivan.star_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DynamicBean;
import com.cyrivan.star_module.R;

import java.util.List;

public class StarDynamicAdapter extends RecyclerView.Adapter<StarDynamicAdapter.ViewHolder> {

    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void headClick(View view, int position);

        void itemClickCampaignsGrid(View view, int position);
    }

    private List<DynamicBean> mList;

    public StarDynamicAdapter(List<DynamicBean> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_dynamic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DynamicBean b = mList.get(position);
        // Turned into text before it is set, because TextView.setText(int) would treat an int as a
        // string resource id instead of showing the number.
        holder.tvLove.setText(String.valueOf(b.likeNum));

        Glide.with(holder.itemView).load(b.picUrl).into(holder.imgBig);
        // Only the head photo is circle-cropped; the main picture loads as it is.
        Glide.with(holder.itemView)
                .load(b.photo)
                .apply(new RequestOptions().transform(new CircleCrop()))
                .into(holder.imgHead);
        holder.tvTitle.setText(b.title);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvLove;
        ImageView imgBig;
        ImageView imgHead;
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLove = itemView.findViewById(R.id.dynamic_love);
            imgBig = itemView.findViewById(R.id.dynamic_image);
            imgHead = itemView.findViewById(R.id.dynamic_head);
            tvTitle = itemView.findViewById(R.id.dynamic_title);

            itemView.setOnClickListener(clickListener);
            // Both views share one listener, and the id of the tapped view decides which callback
            // fires.
            imgHead.setOnClickListener(clickListener);

        }


        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick == null) return;

                int pos = getAdapterPosition();
                if (pos < 0) return;

                // Taps on the head image carry the id dynamic_head; any other id, such as the
                // card's own, goes to the item callback.
                if (v.getId() == R.id.dynamic_head) {
                    onItemClick.headClick(v, pos);
                } else {
                    onItemClick.itemClickCampaignsGrid(v, pos);
                }
            }
        };
    }

}
