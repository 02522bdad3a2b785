/*
 * Binds ranked partner rows into a RecyclerView, one item_rank_partner row per entry. Each bind
 * shows a medal icon for ranks 1 to 3 or the plain rank number otherwise, loads the avatar with
 * Glide and prints the nickname. It then prints the formatted total with a unit label chosen by
 * the constructor's useType, toggles the certification badge and routes row taps to the fans-info
 * page with the row's userId. The adapter keeps the caller's list reference and reads it by
 * position on every bind.
 */
package com.cyrivan.activity_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.cyrivan.activity_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PartnerRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RankingPartnerAdapter extends RecyclerView.Adapter<RankingPartnerAdapter.ViewHolder> {

    /**
     * Read by position on each bind; may be null, which getItemCount treats as an empty list.
     */
    private List<PartnerRowsBean> result;
    /**
     * Picks the unit label after the amount: 0 and 1 each select their own label, and any other
     * value leaves tvMoney untouched, so a recycled row keeps its previous text.
     */
    private int useType;

    public RankingPartnerAdapter(List<PartnerRowsBean> result, int useType) {
        this.useType = useType;
        this.result = result;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_partner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PartnerRowsBean dataBean = result.get(position);

        // Ranks 1 to 3 clear the text and set a start drawable. The default branch must clear the
        // drawable because a recycled view may still carry a medal from an earlier bind. For
        // example, ranking 7 shows "7" with no icon.
        switch (dataBean.ranking) {
            case 1:
                holder.tvRankNum.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_top_1,0,0,0);
                holder.tvRankNum.setText("");
                break;
            case 2:
                holder.tvRankNum.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_top_2,0,0,0);
                holder.tvRankNum.setText("");
                break;
            case 3:
                holder.tvRankNum.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_top_3,0,0,0);
                holder.tvRankNum.setText("");
                break;
            default:
                holder.tvRankNum.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
                holder.tvRankNum.setText(String.valueOf(dataBean.ranking));
                break;
        }

        Glide.with(holder.itemView).load(dataBean.photo).apply(GlideOptions.optionsFor173()).into(holder.ivAvatar);

        // A null nickname becomes empty text so a recycled row never keeps an older name.
        String userName = dataBean.nickname == null ?"":dataBean.nickname;
        holder.tvUserName.setText(userName);

        // ridPoint may return null, in which case each branch below falls back to "0" followed by
        // its unit label.
        String strMoney = HeatUtil.ridPoint(dataBean.totalPrice);
        if (useType == 0) {
            holder.tvMoney.setText(strMoney == null ? "0应援棒" : String.format("%s应援棒", strMoney));
        }else if (useType == 1) {
            holder.tvMoney.setText(strMoney == null ? "0应援豆" : String.format("%s应援豆", strMoney));
        }

        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
        // between certified and uncertified users.
        holder.ivV.setVisibility(dataBean.officialCertification ? View.VISIBLE:View.INVISIBLE);

        // The listener is replaced on every bind and captures this position's dataBean, so
        // recycled rows navigate with the current userId.
        holder.lnRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/mine2/fans_info")
                        .withString("userId",dataBean.userId).navigation();
            }
        });

    }

    @Override
    public int getItemCount() {
        return result == null ? 0 : result.size();
    }

    /**
     * Looks up the row's views once per inflation; tvMoney is bound to the tvPayPrice id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvRankNum;
        CircleImageView ivAvatar;
        TextView tvUserName;
        TextView tvMoney;
        LinearLayout lnRootView;
        ImageView ivV;
        ViewHolder(View view) {
            super(view);
            tvRankNum = view.findViewById(R.id.tvRankNum);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvMoney = view.findViewById(R.id.tvPayPrice);
            lnRootView = view.findViewById(R.id.lnRootView);
            ivV = view.findViewById(R.id.ivV);
        }
    }
}
