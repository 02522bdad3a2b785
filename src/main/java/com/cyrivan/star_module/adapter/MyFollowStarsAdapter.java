/*
 * Shows the avatars of followed stars as circle-cropped images loaded with Glide. A null entry in
 * the list draws the ic_head_add image instead of a photo. Taps on a row go through clickListener,
 * which passes the holder's current adapter position and the class flag to itemClickMyFollowStars
 * if a callback is set.
 */
package com.cyrivan.star_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.star_module.R;

import java.util.List;

/**
 * 我关注的明星的头像上面
 */
public class MyFollowStarsAdapter extends RecyclerView.Adapter<MyFollowStarsAdapter.ViewHolder> {

    private OnItemClick mOnItemClick;
    private List<StarBean> mList;
    /**
     * Sent with each click so a listener shared by several adapters can tell this one apart.
     */
    private Object mFlag = MyFollowStarsAdapter.class;

    public MyFollowStarsAdapter(List<StarBean> list) {
        this.mList = list;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_follow_stars, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StarBean bean = mList.get(position);
        // A null entry is allowed here and shows the add image. Because it uses no crop transform,
        // that image appears as it is.
        if (bean == null) {
            Glide.with(holder.itemView).load(R.mipmap.ic_head_add).into(holder.mImageView);
        } else {
            // CircleCrop clips the loaded photo to a circle.
            Glide.with(holder.itemView).load(bean.photo).apply(new RequestOptions().transform(new CircleCrop())).into(holder.mImageView);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public interface OnItemClick {
        void itemClickMyFollowStars(View view, int position, Object flag);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made while the holder has no valid adapter position (-1) are ignored, and
                // the position is read fresh so it stays right after list changes.
                int position = getAdapterPosition();
                if (position < 0) return;
                if (mOnItemClick != null) {
                    mOnItemClick.itemClickMyFollowStars(v, position, mFlag);
                }
            }
        };
        ImageView mImageView;

        ViewHolder(View itemView) {
            super(itemView);
            // Attached once per holder, so it survives rebinding to other positions.
            itemView.setOnClickListener(clickListener);
            mImageView = (ImageView) itemView.findViewById(R.id.imageView);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
