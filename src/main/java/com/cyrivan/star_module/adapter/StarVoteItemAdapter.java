/*
 * Renders one vote topic's candidates as rows with a circle-cropped photo, a name, a hit total, a
 * progress bar and a percentage label. Every row's play button uses the same image, chosen by one
 * hitFlag. Tapping the button calls the hosting PlayCastDetailActivity with the row position and
 * the topic index given at construction. The context passed in must therefore be that activity, or
 * the cast in the click handler throws ClassCastException.
 */
package com.cyrivan.star_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CastDetailsBean;
import com.cyrivan.commonlib.util.HeatUtil;
import com.cyrivan.star_module.PlayCastDetailActivity;
import com.cyrivan.star_module.R;

import java.util.List;

public class StarVoteItemAdapter extends RecyclerView.Adapter<StarVoteItemAdapter.ViewHolder> {

    private List<CastDetailsBean.StarVoteTopicAppModelListBean.StarVotePersonAppModelsBean> mList;
    private Context context;
    /**
     * Passed back unchanged with every play tap, together with the row position.
     */
    private int index;
    /**
     * Shared by all rows; it picks item_star_rank_play when true and item_star_rank_play_no when
     * false.
     */
    private boolean hitFlag;


    public StarVoteItemAdapter(Context context,List<CastDetailsBean.StarVoteTopicAppModelListBean.StarVotePersonAppModelsBean> mList, int index,boolean hitFlag) {
        this.context = context;
        this.mList = mList;
        this.index = index;
        this.hitFlag = hitFlag;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_star_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        CastDetailsBean.StarVoteTopicAppModelListBean.StarVotePersonAppModelsBean bean = mList.get(position);
        Glide.with(holder.itemView).load(bean.photo).apply(new RequestOptions().
                transform(new CircleCrop())).into(holder.starsHead);
        holder.mTvName.setText(bean.starName);
        // percent is parsed with Double.valueOf, passed through HeatUtil.ridPoint, and turned into
        // an Integer for the bar. A percent that cannot be parsed throws NumberFormatException,
        // and a null percent throws NullPointerException.
        holder.progressBar.setProgress(Integer.valueOf(HeatUtil.ridPoint(
                Double.valueOf(bean.percent))));
        holder.tvRedu.setText(bean.hitTotalNum);
        // The label uses the raw percent string with a % suffix, so "42.5" shows as "42.5%", while
        // the bar uses the converted value.
        holder.tvPg.setText(bean.percent+"%");
        if (hitFlag) {
            holder.imgPlay.setBackgroundResource(R.mipmap.item_star_rank_play);
        } else {
            holder.imgPlay.setBackgroundResource(R.mipmap.item_star_rank_play_no);
        }
        // The listener captures the position from bind time rather than calling
        // getAdapterPosition, so it keeps that value until the row is bound again.
        holder.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PlayCastDetailActivity) context).OnPlayClickListener(position, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView starsHead;
        TextView mTvName;
        ProgressBar progressBar;
        TextView tvRedu;
        TextView tvPg;
        ImageView imgPlay;

        ViewHolder(View itemView) {
            super(itemView);
            starsHead = itemView.findViewById(R.id.item_star_rank_pic);
            mTvName = itemView.findViewById(R.id.item_star_rank_name);
            progressBar = itemView.findViewById(R.id.item_star_rank_pg);
            tvRedu = itemView.findViewById(R.id.item_star_rank_redu);
            tvPg = itemView.findViewById(R.id.item_star_rank_tv_progress);
            imgPlay = itemView.findViewById(R.id.item_star_rank_play);
        }
    }
}
