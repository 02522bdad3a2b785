/*
 * Shows a list of image URLs or paths, loading one image per row with Glide. A tap anywhere on a
 * row is reported to an optional OnItemClick, together with this adapter's class object as a flag.
 * The list comes from the constructor and is not changed afterwards.
 */
package com.cyrivan.star_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrivan.star_module.R;

import java.util.ArrayList;
import java.util.List;

public class StarPicAdapter extends RecyclerView.Adapter<StarPicAdapter.ViewHolder> {

    /**
     * The constructor always replaces this empty default. A null argument therefore leaves the
     * field null, and getItemCount then reports zero rows.
     */
    private List<String> picList = new ArrayList<>();
    private OnItemClick mOnItemClick;
    private Object mFlag = StarPicAdapter.class;

    public StarPicAdapter(List<String> list) {
        picList = list;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_star_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(holder.itemView).load(picList.get(position)).into(holder.imgPic);
    }

    @Override
    public int getItemCount() {
        return picList == null ? 0 : picList.size();
    }

    public interface OnItemClick {
        void ItemClick(View v, int position, Object flag);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPic;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(clickListener);
            imgPic = itemView.findViewById(R.id.item_pic_img);
        }

        /**
         * Field initialisers run before the constructor body, so this listener already exists when
         * the constructor attaches it to the row.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // A negative position means the holder is no longer tied to an item, so the tap is
                // ignored.
                if (position < 0) return;
                if (mOnItemClick != null) {
                    mOnItemClick.ItemClick(v, position, mFlag);
                }
            }
        };
    }
}
