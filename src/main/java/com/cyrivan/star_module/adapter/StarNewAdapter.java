/*
 * Binds a list of StarBean records to rows that show a circle-cropped photo, a name and a focus
 * icon. The icon's image depends on whether the record's uuid appears in a separate list of
 * strings. Callers pass the records to the constructor, may replace the uuid list with
 * setFollowList, and may register an OnItemClick to hear taps. Taps on the focus icon and on the
 * photo go to different callback methods. Neither setter refreshes rows, so a new uuid list only
 * shows on rows bound after the call.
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
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.star_module.R;

import java.util.ArrayList;
import java.util.List;

public class StarNewAdapter extends RecyclerView.Adapter<StarNewAdapter.ViewHolder> {

    private List<StarBean> mList;
    /**
     * Starts empty so onBindViewHolder can call size() before setFollowList is ever used; while it
     * is empty, every row shows the rank icon.
     */
    private List<String> fList = new ArrayList<>();
    private OnItemClick mOnItemClick;
    /**
     * Passed with focus-icon taps so a shared listener can tell which adapter sent them; by
     * default it is this class object itself.
     */
    private Object mFlag = StarNewAdapter.class;

    public StarNewAdapter(List<StarBean> list) {
        mList = list;
    }

    public void setFollowList(List<String> list) {
        fList = list;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_star, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StarBean starBean = mList.get(position);
        Glide.with(holder.itemView).load(starBean.photo).apply(new RequestOptions().
                transform(new CircleCrop())).into(holder.mIvStarsHead);
        holder.mTvName.setText(starBean.name);
        // With an empty uuid list the rank icon is used without a lookup; otherwise ranking marks
        // a contained uuid and rank marks every other one. The icon is set on every bind because a
        // recycled holder still shows the previous row's icon.
        if (fList.size() == 0) {
            Glide.with(holder.itemView).load(R.mipmap.rank).into(holder.imgFacus);
        } else {
            if (fList.contains(starBean.uuid)) {
                Glide.with(holder.itemView).load(R.mipmap.ranking).into(holder.imgFacus);
            } else {
                Glide.with(holder.itemView).load(R.mipmap.rank).into(holder.imgFacus);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null record list is reported as zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * The position passed in is the adapter position at tap time; only the focus-icon callback
     * receives the flag.
     */
    public interface OnItemClick {
        void imgHeadClick(View v, int position);

        void ItemClick(View v, int position, Object flag);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mIvStarsHead;
        ImageView imgFacus;
        TextView mTvName;

        ViewHolder(View itemView) {
            super(itemView);
            mIvStarsHead = itemView.findViewById(R.id.star_item_img);
            mTvName = itemView.findViewById(R.id.star_item_name);
            imgFacus = itemView.findViewById(R.id.star_item_focus);
            imgFacus.setOnClickListener(this);
            mIvStarsHead.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition is negative while the holder is not tied to an item, for example
            // during removal, so such taps are dropped.
            if (position < 0) return;
            if (mOnItemClick == null) return;
            // One listener serves both views, so the view id chooses which callback runs.
            if (v.getId() == R.id.star_item_focus) {
                mOnItemClick.ItemClick(v, position, mFlag);
            } else if (v.getId() == R.id.star_item_img) {
                mOnItemClick.imgHeadClick(v, position);
            }
        }
    }
}
