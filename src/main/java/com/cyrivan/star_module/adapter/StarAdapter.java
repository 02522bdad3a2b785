/*
 * Shows stars as rows with a circle-cropped photo and a name, and marks a row as selected when its
 * uuid is in the followed-ids set. setFollowForId switches the marking on; while it is off, no row
 * is marked and the set is not read. Binding also writes the result back into each bean's
 * isFollow, so the beans match what is on screen. Row taps go to the OnItemClick listener with the
 * adapter position and a fixed flag object.
 */
package com.cyrivan.star_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.star_module.R;

import java.util.List;
import java.util.Set;

public class StarAdapter extends RecyclerView.Adapter<StarAdapter.ViewHolder> {
    private List<StarBean> mList;
    /**
     * Must be set before rows bind while isFollowForId is true, because binding calls contains on
     * it without a null check.
     */
    private Set<String> mMyFollowStarsIds;
    private OnItemClick mOnItemClick;
    private boolean isFollowForId = false;
    /**
     * Passed unchanged with every tap, so a listener shared between adapters can tell that the tap
     * came from this one.
     */
    private Object mFlag = StarAdapter.class;

    public StarAdapter(List<StarBean> list) {
        mList = list;
    }

    public void setFollowForId(boolean followForId) {
        isFollowForId = followForId;
    }

    public void setMyFollowStarsIds(Set<String> myFollowStarsIds) {
        mMyFollowStarsIds = myFollowStarsIds;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    public interface OnItemClick {
        void ItemClick(View view, int position, Object flag);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout mLlImg;
        private ImageView mIvStarsHead;
        private TextView mTvName;
        private RelativeLayout mRlSelected;

        ViewHolder(View itemView) {
            super(itemView);
            // clickListener is assigned before this line runs, since field initializers run right
            // after super(itemView).
            itemView.setOnClickListener(clickListener);
            mIvStarsHead = itemView.findViewById(R.id.iv_stars_head);
            mLlImg = itemView.findViewById(R.id.ll_img);
            mRlSelected = itemView.findViewById(R.id.rl_selected);
            mTvName = itemView.findViewById(R.id.tv_name);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = getAdapterPosition();
                if (pos < 0) return;
                if (mOnItemClick != null) {
                    mOnItemClick.ItemClick(v, pos, mFlag);
                }
            }
        };

        @Override
        public void onClick(View v) {

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_star, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StarBean bean = mList.get(position);
        Glide.with(holder.itemView)
                .load(bean.photo)
                .apply(new RequestOptions().transform(new CircleCrop()))
                .into(holder.mIvStarsHead);
        holder.mTvName.setText(bean.name);
        boolean isSel = false;
        // With the flag off, isSel stays false, so every bound row is unmarked and its bean's
        // isFollow becomes false.
        if (isFollowForId) {
            isSel = mMyFollowStarsIds.contains(bean.uuid);
        }
        if (isSel) {
            holder.mRlSelected.setVisibility(View.VISIBLE);
        } else {
            holder.mRlSelected.setVisibility(View.GONE);
        }
        // Beans are updated in place, so isFollow holds the state from the last bind of that row;
        // beans never bound keep their previous value.
        bean.isFollow = isSel;
    }
}
