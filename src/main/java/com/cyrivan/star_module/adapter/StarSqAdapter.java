/*
 * Lists community posts as a cover image with a title and opens a detail screen when the image is
 * tapped. A post with a non-empty movieUrl opens VideoPlayActivity with that URL and the picture
 * URL. Any other post opens ArticleDetailActivity with its uuid. Both screens receive their id
 * under the same "activityId" key.
 */
package com.cyrivan.star_module.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.ArticleDetailActivity;
import com.galrafen.you.home_module.VideoPlayActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.star_module.R;

import java.util.List;

/**
 * 明星圈
 */
public class StarSqAdapter extends RecyclerView.Adapter<StarSqAdapter.ViewHolder> {

    /**
     * Must not be null, because getItemCount calls size() on it directly.
     */
    private List<CommunityRowsBean> mList;

    public StarSqAdapter(List<CommunityRowsBean> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public StarSqAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(mInflater.inflate(R.layout.people_dynamic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StarSqAdapter.ViewHolder holder, int position) {
        final CommunityRowsBean item = mList.get(position);
        Glide.with(holder.itemView).load(item.picUrl).into(holder.imgBig);
        // A null or empty title is shown as an empty string.
        holder.tvTitle.setText(TextUtils.isEmpty(item.title)?"":item.title);
        // A new listener is attached on each bind and captures this row's item, so a recycled view
        // opens the post it currently shows rather than an earlier one.
        holder.imgBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a movieUrl that is null or "" takes the article branch; any non-empty
                // value takes the video branch, even when picUrl is missing.
                if (!TextUtils.isEmpty(item.movieUrl)) {
                    Intent intent = new Intent(v.getContext(), VideoPlayActivity.class);
                    intent.putExtra("activityId", item.movieUrl);
                    intent.putExtra("imgPath", item.picUrl);
                    v.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(v.getContext(), ArticleDetailActivity.class);
                    intent.putExtra("activityId", item.uuid);
                    v.getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBig;
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            imgBig = itemView.findViewById(R.id.dynamic_image);
            tvTitle = itemView.findViewById(R.id.dynamic_title);
        }
    }
}
