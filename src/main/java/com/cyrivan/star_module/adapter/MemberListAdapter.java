/*
 * Shows a ranked member list with an avatar loaded through Glide using the shared head-image
 * options, the nickname, a 1-based place number, a contribution count formatted by HeatUtil, and a
 * badge icon chosen from the member type. Row taps go through the holder's clickListener. It reads
 * the holder's adapter position at tap time and passes it, together with mFlag, to the OnItemClick
 * callback if one is set.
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
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.star_module.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 会员排行列表
 */
public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.ViewHolder> {

    private OnItemClick mOnItemClick;
    private List<MemberRowsBean> mList;
    /**
     * The class object is passed with each click, so one listener shared by several adapters can
     * tell which one fired.
     */
    private Object mFlag = MemberListAdapter.class;

    private String type;

    public MemberListAdapter(List<MemberRowsBean> list, String type) {
        this.mList = list;
        this.type = type;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MemberRowsBean bean = mList.get(position);
        Glide.with(holder.itemView).load(bean.photo).apply(GlideOptions.userHeadImgOptions()).into(holder.mIvHead);
        holder.mTvNickname.setText(bean.nickname);
        // Place is position + 1, so position 0 shows "1" and position 9 shows "10". Appending ""
        // makes a String, because setText(int) would treat the number as a resource id.
        holder.tvFaceNumber.setText(position + 1 + "");
        HeatUtil.changeHeatW(bean.contributionNum, holder.mTvLoveCount);

        // The badge is reset to hidden first so a recycled holder doesn't keep the previous row's
        // icon. A null type, or any value outside 0 to 3, leaves it hidden.
        holder.ivV.setVisibility(View.GONE);
        if (bean.type != null) {
            switch (bean.type) {
                case 0:
                    holder.ivV.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.ivV.setVisibility(View.VISIBLE);
                    holder.ivV.setImageResource(R.mipmap.ic_v);
                    break;
                case 2:
                    holder.ivV.setVisibility(View.VISIBLE);
                    holder.ivV.setImageResource(R.mipmap.ic_talent);
                    break;
                case 3:
                    holder.ivV.setVisibility(View.VISIBLE);
                    holder.ivV.setImageResource(R.mipmap.in);
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClick {
        void itemClick(View view, int position, Object flag);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION (-1) while the holder has no valid
                // position, and such taps are dropped. Reading the position at tap time keeps it
                // correct after items are inserted or removed.
                int position = getAdapterPosition();
                if (position < 0) return;
                if (mOnItemClick != null) {
                    mOnItemClick.itemClick(v, position, mFlag);
                }
            }
        };
        private CircleImageView mIvHead;
        private TextView mTvNickname;
        private TextView mTvLoveCount;
        private TextView tvFaceNumber;
        private ImageView ivV;

        ViewHolder(View itemView) {
            super(itemView);
            // The listener is attached once here rather than in onBindViewHolder, so rebinding
            // doesn't create new listeners.
            itemView.setOnClickListener(clickListener);
            mIvHead = (CircleImageView) itemView.findViewById(R.id.ivHead);
            mTvNickname = (TextView) itemView.findViewById(R.id.tvNickname);
            mTvLoveCount = (TextView) itemView.findViewById(R.id.tvLoveCount);
            ivV = (ImageView) itemView.findViewById(R.id.ivV);
            tvFaceNumber = itemView.findViewById(R.id.face_number);
        }

    }
}
