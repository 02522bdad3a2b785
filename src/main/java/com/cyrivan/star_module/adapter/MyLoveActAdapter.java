/*
 * Lists stars with a circle-cropped photo, the name, rank text, and a love count formatted by
 * HeatUtil. Row taps go to OnItemClick. The avatar and the follow label go to OnItemChildClick's
 * headClick and hitClick. Every callback gets the holder's adapter position read at tap time.
 * setDataList swaps the list and redraws all rows, and getItemCount treats a null list as empty.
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
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.star_module.R;

import java.util.List;
import java.util.Set;

public class MyLoveActAdapter extends RecyclerView.Adapter<MyLoveActAdapter.ViewHodler> {

    private List<StarBean> mList;
    private boolean isFollowForId = false;
    private Set<String> mMyFollowStarsIds;
    private OnItemClick mOnItemClick;

    public MyLoveActAdapter(List<StarBean> mList) {
        this.mList = mList;
    }

    public void setFollowForId(boolean followForId) {
        isFollowForId = followForId;
    }

    public void setmMyFollowStarsIds(Set<String> mMyFollowStarsIds) {
        this.mMyFollowStarsIds = mMyFollowStarsIds;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    private OnItemChildClick mOnItemChildClick;

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        mOnItemChildClick = onItemChildClick;
    }

    /**
     * Replaces the list reference and rebinds every row. Passing null is allowed and shows an
     * empty list.
     */
    public void setDataList(List<StarBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_my_love_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHodler hodler, int position) {
        StarBean bean = mList.get(position);
        // CircleCrop clips the photo to a circle.
        Glide.with(hodler.itemView).
                load(bean.photo).
                apply(new RequestOptions().transform(new CircleCrop()))
                .into(hodler.imgHead);
        hodler.tvName.setText(bean.name);
        // A ranking of 0 shows "未上榜". Any other value is prefixed, so 12 shows "No.12".
        hodler.tvRank.setText(bean.ranking == 0 ? "未上榜" : "No." + bean.ranking);
        // loveCount is a string parsed here, so it must hold a decimal integer. A null or
        // non-numeric value makes parseInt throw NumberFormatException.
        HeatUtil.changeHeatW(Integer.parseInt(bean.loveCount), hodler.tvLoveCount);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before data arrives.
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClick {
        void ItemClick(View view, int position);
    }

    public interface OnItemChildClick {
        void headClick(View view, int position);

        void hitClick(View view, int position);
    }

    /**
     * The follow label and the avatar get listeners in the constructor, and both are routed
     * through this holder's onClick. The row itself is routed through clickListener.
     */
    class ViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made while the holder has no valid position (-1) are ignored.
                int position = getAdapterPosition();
                if (position < 0) return;
                if (mOnItemClick != null) {
                    // The position is read at tap time, so it stays correct after items move.
                    mOnItemClick.ItemClick(v, position);
                }
            }
        };
        private ImageView imgHead;
        private TextView tvName;
        private TextView tvRank;
        private TextView tvLoveCount;
        private TextView tvFocus;

        public ViewHodler(View itemView) {
            super(itemView);
            imgHead = itemView.findViewById(R.id.love_item_img);
            tvName = itemView.findViewById(R.id.love_item_name);
            tvRank = itemView.findViewById(R.id.love_item_score);
            tvLoveCount = itemView.findViewById(R.id.love_item_love_count);
            tvFocus = itemView.findViewById(R.id.love_item_focus);
            tvFocus.setOnClickListener(this);
            imgHead.setOnClickListener(this);
            itemView.setOnClickListener(clickListener);
        }

        @Override
        public void onClick(View v) {
            // This holder listens to two views, so the view id chooses the callback. Taps with no
            // valid position, or with no child callback set, are dropped.
            int position = getAdapterPosition();
            if (position < 0) return;
            if (mOnItemChildClick == null) return;
            if (v.getId() == R.id.love_item_focus) {
                mOnItemChildClick.hitClick(v, position);
            } else if (v.getId() == R.id.love_item_img) {
                mOnItemChildClick.headClick(v, position);
            }
        }
    }
}
