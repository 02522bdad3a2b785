/*
 * Shows a list of reward records, one row per RewardBean, with the award image, the award name, an
 * optional tracking number and a status marker. The adapter binds each row from the list passed to
 * its constructor. Its holder sends taps on the choose-address icon to the listener set through
 * setOnItemClick, together with the row's current adapter position. The listener is read at tap
 * time, so it can be set or replaced after rows are bound.
 */
package com.cyrivan.star_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.RewardBean;
import com.cyrivan.star_module.R;

import java.util.List;

public class RewardRecordAdapter extends RecyclerView.Adapter<RewardRecordAdapter.ViewHodler>{

    /**
     * Read only when a tap happens; while it is null, choose-address taps are dropped.
     */
    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public interface OnItemClick {
        void ChooseAddressClick(View view, int position);
    }

    /**
     * Kept by reference, so edits the caller makes to this list show up only after the adapter is
     * notified.
     */
    private List<RewardBean> mList;

    public RewardRecordAdapter(List<RewardBean> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int i) {
        return new ViewHodler(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reward_record , parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        RewardBean b = mList.get(position);
        Glide.with(holder.itemView).load(b.imageUrl).into(holder.imgPic);
        holder.tvTitle.setText(b.awardName);

        // Rows are recycled, so the tracking text is hidden whenever the number is null or empty
        // instead of keeping a previous row's value.
        if (TextUtils.isEmpty(b.trackingNumber)){
            holder.tvLogistics.setVisibility(View.GONE);
        }else {
            holder.tvLogistics.setVisibility(View.VISIBLE);
            holder.tvLogistics.setText(b.trackingNumber);
        }

        /*
         * 状态为5时表示已作废
         * 状态为1时，待选地址
         * 状态为2时，不需地址，自动发货
         * 状态为3时，待发货
         * 状态为4时，已发货
         */
        switch (b.status){
            // Each listed status sets all three icons and the info text, so a recycled row keeps
            // nothing from its last status. The choose-address icon, the only tappable view here,
            // is shown just for status 1.
            case 5:
                holder.imgChooseAddress.setVisibility(View.GONE);
                holder.imgSendGoods.setVisibility(View.GONE);
                holder.imgShipped.setVisibility(View.GONE);

                holder.tvInfo.setVisibility(View.VISIBLE);
                holder.tvInfo.setText("已作废");
                break;
            case 1:
                holder.imgChooseAddress.setVisibility(View.VISIBLE);
                holder.imgSendGoods.setVisibility(View.GONE);
                holder.imgShipped.setVisibility(View.GONE);

                holder.tvInfo.setVisibility(View.GONE);
                break;
            case 2:
                holder.imgChooseAddress.setVisibility(View.GONE);
                holder.imgSendGoods.setVisibility(View.GONE);
                holder.imgShipped.setVisibility(View.GONE);

                holder.tvInfo.setVisibility(View.VISIBLE);
                holder.tvInfo.setText("虚拟物品自动发放");
                break;
            case 3:
                holder.imgChooseAddress.setVisibility(View.GONE);
                holder.imgSendGoods.setVisibility(View.VISIBLE);
                holder.imgShipped.setVisibility(View.GONE);

                holder.tvInfo.setVisibility(View.GONE);
                break;
            case 4:
                holder.imgChooseAddress.setVisibility(View.GONE);
                holder.imgSendGoods.setVisibility(View.GONE);
                holder.imgShipped.setVisibility(View.VISIBLE);

                holder.tvInfo.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Inner (non-static) so its click listener can read the adapter's mOnItemClick.
     */
    class ViewHodler extends RecyclerView.ViewHolder{
        ImageView imgPic;
        TextView tvTitle;
        TextView tvLogistics;
        ImageView imgShipped;
        ImageView imgChooseAddress;
        ImageView imgSendGoods;
        TextView tvInfo;
        public ViewHodler(View itemView) {
            super(itemView);
            imgPic = itemView.findViewById(R.id.item_reward_record_pic);
            tvTitle = itemView.findViewById(R.id.item_reward_record_title);
            tvLogistics = itemView.findViewById(R.id.item_reward_record_logistics);
            imgShipped = itemView.findViewById(R.id.item_reward_record_shipped);
            imgChooseAddress = itemView.findViewById(R.id.item_reward_record_choose_address);
            imgSendGoods = itemView.findViewById(R.id.item_reward_record_send_the_goods);
            tvInfo = itemView.findViewById(R.id.item_reward_record_tv_info);

            // clickListener is already assigned here, because instance field initializers run
            // right after super(itemView) returns and before the rest of the constructor.
            imgChooseAddress.setOnClickListener(clickListener);
        }


        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION (-1) while the holder is not tied to an
                // item, for example during a pending removal, so such taps are dropped instead of
                // passing a bad index.
                int pos = getAdapterPosition();
                if (pos < 0) return;
                if (mOnItemClick != null){
                    mOnItemClick.ChooseAddressClick(v,pos);
                }
            }
        };
    }

}
