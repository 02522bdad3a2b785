/*
 * Shows a single header row for a community post detail, either as an autoplaying video or as a
 * picture with a title. onCreateViewHolder keeps the holder it creates in a field,
 * onBindViewHolder leaves it untouched, and updateHeadInfo writes the post into that stored
 * holder. updateHeadInfo may only be called after the RecyclerView has created the header view,
 * because the field is null until then.
 */
package com.galrafen.you.home_module.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 社区详情头部数据适配器
 */
public class CommunityDetailHeadAdapter extends DelegateAdapter.Adapter<CommunityDetailHeadAdapter.ViewHolder> {

    /**
     * Assigned only in onCreateViewHolder; if the header view is created again, this field points
     * to the newest holder.
     */
    private ViewHolder viewHolder;


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // vlayout draws this colour as the section background behind the header.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(Color.parseColor("#fafafa"));
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_header, parent, false));
        return viewHolder;
    }

    public void updateHeadInfo(CommunityRowsBean communityRowsBean) {
        // Only a null movieUrl selects picture mode; any non-null value, even an empty one, shows
        // the player and video title with picUrl as the thumbnail and hides the album image and
        // picture title. Both branches set every view's visibility, so a later call in the other
        // mode leaves nothing from the first mode showing.
        if (communityRowsBean.movieUrl != null) {
            viewHolder.jcPlayerStandard.setVisibility(View.VISIBLE);
            viewHolder.tvVideoTitle.setVisibility(View.VISIBLE);
            viewHolder.ivAlbum.setVisibility(View.GONE);
            viewHolder.tvPicTitle.setVisibility(View.GONE);
            viewHolder.tvVideoTitle.setText(communityRowsBean.title == null ? "" : communityRowsBean.title);
            viewHolder.jcPlayerStandard.setUp(communityRowsBean.movieUrl, 0, "");
            Glide.with(viewHolder.itemView).load(communityRowsBean.picUrl).apply(GlideOptions.optionsFor173()).into(viewHolder.jcPlayerStandard.thumbImageView);
            // Playback starts as soon as the header is updated, with no tap from the user, and the
            // gradient is hidden over the video.
            viewHolder.jcPlayerStandard.startVideo();
            viewHolder.viewGradient.setVisibility(View.GONE);

        } else {
            // Picture mode shows the gradient overlay, album image and picture title, the reverse
            // of video mode.
            viewHolder.viewGradient.setVisibility(View.VISIBLE);
            viewHolder.jcPlayerStandard.setVisibility(View.GONE);
            viewHolder.tvVideoTitle.setVisibility(View.GONE);
            viewHolder.ivAlbum.setVisibility(View.VISIBLE);
            viewHolder.tvPicTitle.setVisibility(View.VISIBLE);
            viewHolder.tvPicTitle.setText(communityRowsBean.title == null ? "" : communityRowsBean.title);
            Glide.with(viewHolder.itemView).load(communityRowsBean.picUrl).apply(GlideOptions.optionsFor173()).into(viewHolder.ivAlbum);
        }
    }

    @Override
    public int getItemCount() {
        // Exactly one header row, whether or not updateHeadInfo has been called.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivAlbum;
        private TextView tvPicTitle;
        private JCVideoPlayerStandard jcPlayerStandard;
        private TextView tvVideoTitle;
        private View viewGradient;


        ViewHolder(@NonNull View v) {
            super(v);
            ivAlbum = v.findViewById(R.id.ivAlbum);
            tvPicTitle = v.findViewById(R.id.tvPicTitle);
            jcPlayerStandard = v.findViewById(R.id.jcPlayerStandard);
            tvVideoTitle = v.findViewById(R.id.tvVideoTitle);
            viewGradient = v.findViewById(R.id.viewGradient);
        }
    }
}
