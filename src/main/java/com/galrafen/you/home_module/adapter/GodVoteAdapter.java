/*
 * Shows a list of VoteBean entries as vote cards, each with title, author name, vote count, avatar
 * and either a small video player or an image taken from the entry's first content item. The vote
 * button's look and enabled state come from the joinState value given through setJoinState, which
 * is read again on every bind. Taps on the card or on the button go through the shared ViewHolder
 * click handler to the OnClickLiener set with setOnClickLiener, which receives the adapter
 * position.
 */
package com.galrafen.you.home_module.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.app.BaseApplication;
import com.cyrivan.commonlib.mvpElement.databean_new.response.VoteBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.commonlib.view.VideoPlays_small;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 神作
 */
public class GodVoteAdapter extends RecyclerView.Adapter<GodVoteAdapter.ViewHolder> {

    private List<VoteBean> list;
    private Activity activity;
    /**
     * Compared against 12 in onBindViewHolder; it starts at 0, so the button stays disabled until
     * setJoinState passes 12.
     */
    private int joinState;

    public GodVoteAdapter(Activity activity, List<VoteBean> list) {
        this.list = list;
        this.activity = activity;
    }

    /**
     * Only rows bound after this call pick up the new value; rows already on screen keep their
     * button state until they are bound again.
     */
    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_god_vote, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VoteBean bean = list.get(position);
        //作品名称
        holder.tv_title.setText(bean.title);
        //用户名字
        holder.tv_name.setText(bean.nickname);
        //票数
        holder.vote_num.setText(bean.voteNumTotal + "票");
        // Both media views are hidden first because a recycled holder may still show the previous
        // row's video or image; at most one of them is then made visible.
        holder.videoPlaysSmall.setVisibility(View.GONE);
        holder.imgPhoto.setVisibility(View.GONE);
        // Only the first content item decides the media; an empty list, or a type other than
        // "video" or "pic", leaves both views hidden.
        if (bean.contents != null && bean.contents.size() > 0) {
            //1.视频，2.图片
            if (bean.contents.get(0).type.equals("video")) {
                holder.videoPlaysSmall.setVisibility(View.VISIBLE);
                // The player gets the activity, the content value as the video URL and picUrl.
                holder.videoPlaysSmall.setMovieUrl(activity, bean.contents.get(0).value, bean.picUrl);
            } else if (bean.contents.get(0).type.equals("pic")) {
                holder.imgPhoto.setVisibility(View.VISIBLE);
                Glide.with(BaseApplication.getContext())
                        .load(bean.contents.get(0).value)
                        .apply(GlideOptions.optionsFor173())
                        .into(holder.imgPhoto);
            }
        }
        Glide.with(BaseApplication.getContext())
                .load(bean.photo)
                .apply(GlideOptions.campaignsCoverOptionsCenter())
                .into(holder.iv_head);
        // State 12 gives the red, enabled button; every other value, including the default 0,
        // gives the gray, disabled one, so taps on it do not reach onClick.
        if (joinState == 12) {
            holder.tv_vote.setBackgroundResource(R.drawable.red_bg);
            holder.tv_vote.setEnabled(true);
        } else {
            holder.tv_vote.setBackgroundResource(R.drawable.gray_bg);
            holder.tv_vote.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout llView;
        private VideoPlays_small videoPlaysSmall;
        private ImageView imgPhoto;
        private TextView tv_title;
        private CircleImageView iv_head;
        private TextView tv_name;
        private TextView vote_num;
        private TextView tv_vote;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llView = itemView.findViewById(R.id.item_view);
            videoPlaysSmall = itemView.findViewById(R.id.god_works_vp);
            imgPhoto = itemView.findViewById(R.id.iv_pic);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            vote_num = itemView.findViewById(R.id.vote_num);
            tv_vote = itemView.findViewById(R.id.tv_vote);
            tv_vote.setOnClickListener(this);
            llView.setOnClickListener(this);
        }

        /**
         * Dispatches by view id: the whole card asks for details and the button votes; both pass
         * getAdapterPosition so the listener indexes the current list.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.item_view) {
                onClickLiener.onDetailClick(getAdapterPosition());
            } else if (view.getId() == R.id.tv_vote) {
                onClickLiener.onVoteClick(getAdapterPosition());
            }
        }
    }

    private OnClickLiener onClickLiener;

    public void setOnClickLiener(OnClickLiener onClickLiener) {
        this.onClickLiener = onClickLiener;
    }

    /**
     * Callback pair the hosting screen implements: onVoteClick fires for the vote button and
     * onDetailClick for the card.
     */
    public interface OnClickLiener {
        //投票
        void onVoteClick(int position);

        void onDetailClick(int position);
    }
}
