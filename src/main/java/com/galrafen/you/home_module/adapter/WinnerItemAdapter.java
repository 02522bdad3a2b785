/*
 * Fills the winner grid for one prize: each cell shows the rank label, avatar, nickname and vote
 * total. WinnerAdapter builds one instance per prize row from that prize's winners list. Ranks 1,
 * 2 and 3 get a medal image over the avatar, and every other rank hides it. Avatars load through
 * Glide with GlideOptions.userHeadImgOptions().
 */
package com.galrafen.you.home_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WinnersBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.util.HeatUtil;

import java.util.List;

public class WinnerItemAdapter extends RecyclerView.Adapter<WinnerItemAdapter.ViewHolder> {

    private List<WinnersBean.RowsBean.PrizeWinnersBean> results;
    private OnSeletStarListener onSeletStarListener;

    public WinnerItemAdapter(List<WinnersBean.RowsBean.PrizeWinnersBean> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_winner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WinnersBean.RowsBean.PrizeWinnersBean bean = results.get(position);
        // Rank label, e.g. orderNo 2 gives "NO 2".
        holder.tvWinnerNo.setText("NO " + bean.orderNo);
        Glide.with(holder.itemView)
                .load(bean.photo)
                .apply(GlideOptions.userHeadImgOptions())
                .into(holder.imgHead);
        // Only ranks 1 to 3 map to a medal, set as the icon's background.
        if (bean.orderNo == 1) {
            holder.imgHeadIcon.setVisibility(View.VISIBLE);
            holder.imgHeadIcon.setBackgroundResource(R.mipmap.winner_first);
        } else if (bean.orderNo == 2) {
            holder.imgHeadIcon.setVisibility(View.VISIBLE);
            holder.imgHeadIcon.setBackgroundResource(R.mipmap.winner_second);
        } else if (bean.orderNo == 3) {
            holder.imgHeadIcon.setVisibility(View.VISIBLE);
            holder.imgHeadIcon.setBackgroundResource(R.mipmap.winner_third);
        } else {
            // Recycled cells may still show a medal from a top-3 winner, so it must be hidden for
            // every other rank.
            holder.imgHeadIcon.setVisibility(View.GONE);
        }
        holder.tvWinnerName.setText(bean.nickname);
        // The total is formatted by HeatUtil.wString, then the 票 suffix is added.
        holder.tvWinnerNum.setText(HeatUtil.wString(bean.voteNumTotal) + "票");
    }


    @Override
    public int getItemCount() {
        Log.i("aaa", "size===" + results.size());
        return results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWinnerNo, tvWinnerName, tvWinnerNum;
        private ImageView imgHead, imgHeadIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWinnerNo = (TextView) itemView.findViewById(R.id.winner_no);
            imgHead = (ImageView) itemView.findViewById(R.id.winner_head);
            imgHeadIcon = (ImageView) itemView.findViewById(R.id.winner_head_icon);
            tvWinnerName = (TextView) itemView.findViewById(R.id.winner_name);
            tvWinnerNum = (TextView) itemView.findViewById(R.id.winner_num);
        }
    }

    public interface OnSeletStarListener {
        void onSelectStar(int position, StarBean starsBean);
    }


}
