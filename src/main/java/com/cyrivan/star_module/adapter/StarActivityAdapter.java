/*
 * Lists StarActivity entries as rows with a cover image and a title, inflated from
 * people_activity_item. A tap anywhere on a row sends the view and its current adapter position to
 * the listener set with setOnItemClick. That listener is read at tap time and may be null.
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
import com.cyrivan.commonlib.mvpElement.databean_new.loca.StarActivity;
import com.cyrivan.star_module.R;

import java.util.List;

public class StarActivityAdapter extends RecyclerView.Adapter<StarActivityAdapter.ViewHodler>{

    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void itemClickCampaignsGrid(View view, int position);
    }

    private List<StarActivity> mList;

    public StarActivityAdapter(List<StarActivity> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int i) {
        return new ViewHodler(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.people_activity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        StarActivity b = mList.get(position);
        Glide.with(holder.itemView).load(b.activityPic).into(holder.imgBig);
        holder.tvTitle.setText(b.title);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return mList == null ? 0 : mList.size();
    }


    class ViewHodler extends RecyclerView.ViewHolder{

        ImageView imgBig;
        TextView tvTitle;
        public ViewHodler(View itemView) {
            super(itemView);
            imgBig = itemView.findViewById(R.id.activity_image);
            tvTitle = itemView.findViewById(R.id.activity_title);

            // The whole row is the tap target. clickListener is already set here because field
            // initializers run right after super(itemView).
            itemView.setOnClickListener(clickListener);

        }


        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps are ignored. A negative position means the holder is no
                // longer tied to an item, so that tap is dropped too.
                if (onItemClick == null) return;

                int pos = getAdapterPosition();
                if (pos < 0) return;
                onItemClick.itemClickCampaignsGrid(v, pos);
            }
        };
    }

}
