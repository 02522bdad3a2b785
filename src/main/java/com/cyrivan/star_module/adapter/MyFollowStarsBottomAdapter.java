/*
 * Shows the ranking of followed stars: a place number or a no-rank icon, the avatar, the name, a
 * score formatted by HeatUtil, an "in" marker, and a hit button. The row and the avatar both
 * report to OnItemClick through clickListener. The hit button reports to OnItemChildClick through
 * the holder's own onClick. Both use the adapter position at tap time and pass mFlag, which
 * defaults to the class object and can be replaced with setFlag.
 */
package com.cyrivan.star_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.star_module.R;

import java.util.List;

/**
 * 我关注的明星的排名
 */
public class MyFollowStarsBottomAdapter extends RecyclerView.Adapter<MyFollowStarsBottomAdapter.ViewHolder> {

    private OnItemClick mOnItemClick;
    private OnItemChildClick mOnItemChildClick;
    private List<StarBean> mList;
    private Object mFlag = MyFollowStarsBottomAdapter.class;

    public MyFollowStarsBottomAdapter(List<StarBean> list) {
        this.mList = list;
    }

    /**
     * Replaces the flag passed to both callbacks, so two instances sharing one listener can be
     * told apart.
     */
    public void setFlag(Object flag) {
        mFlag = flag;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public void setOnItemChildClick(OnItemChildClick onItemChildClick) {
        mOnItemChildClick = onItemChildClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_follow_stars_bottom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StarBean bean = mList.get(position);
        // A ranking of 0 shows the rank_no icon at the end with empty text. Any other value shows
        // the number, so ranking 3 shows "3". Each branch clears what the other sets, because
        // holders are recycled.
        if (bean.ranking == 0) {
            holder.mTvNo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.rank_no, 0);
            holder.mTvNo.setText("");
        } else {
            holder.mTvNo.setText(bean.ranking + "");
            holder.mTvNo.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        Glide.with(holder.itemView).load(bean.photo).apply(GlideOptions.userHeadImgOptions()).into(holder.mIvImg);
        holder.mTvStarsName.setText(bean.name);
        // A null score is shown as 0.
        HeatUtil.changeHeatW((bean.score == null ? 0 : bean.score.intValue()), holder.mTvValue);

        // Only "0" and "1" change the marker. A null value or any other value leaves the
        // visibility a recycled holder already had.
        if (bean.enter != null) {
            if (bean.enter.equals("0")) {
                holder.imgIn.setVisibility(View.GONE);
            } else if (bean.enter.equals("1")) {
                holder.imgIn.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made while the holder has no valid position (-1) are ignored.
                int position = getAdapterPosition();
                if (position < 0) return;
                if (mOnItemClick != null) {
                    mOnItemClick.itemClick(v, position, mFlag);
                }
            }
        };

        TextView mTvNo;
        ImageView mIvImg;
        TextView mTvStarsName;
        TextView mTvValue;
        Button mTvHit;
        ImageView imgIn;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(clickListener);
            mTvNo = itemView.findViewById(R.id.tv_No);
            mIvImg = itemView.findViewById(R.id.iv_img);
            mTvStarsName = itemView.findViewById(R.id.tv_stars_name);
            mTvValue = itemView.findViewById(R.id.tv_value);
            mTvHit = itemView.findViewById(R.id.btn_follow_hit);
            imgIn = itemView.findViewById(R.id.img_stars_in);
            // The avatar reports the same as a tap on the row.
            mIvImg.setOnClickListener(clickListener);
            // The button is routed to the holder's onClick below instead of clickListener, so it
            // reaches the child callback.
            mTvHit.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap is dropped if there is no valid position or no child callback. Only the hit
            // button's id is handled.
            int position = getAdapterPosition();
            if (position < 0) return;
            if (mOnItemChildClick == null) return;
            if (v.getId() == R.id.btn_follow_hit) {
                mOnItemChildClick.hitClick(v, position, mFlag);
            }
        }
    }

    public interface OnItemClick {
        void itemClick(View view, int position, Object flag);
    }

    public interface OnItemChildClick {
        void hitClick(View view, int position, Object flag);
    }
}
