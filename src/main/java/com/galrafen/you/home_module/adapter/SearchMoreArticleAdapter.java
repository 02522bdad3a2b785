/*
 * Lists the full article or video results for a search as a header row followed by one row per
 * result. Each result is read at position - 1 because position 0 is the header. Unlike the section
 * adapter, it decides per row whether an item is a video, by checking for a movie URL. It loads
 * covers through the context given at construction.
 */
package com.galrafen.you.home_module.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.ArticleDetailActivity;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.List;

/**
 * The results list is held by reference from the constructor. getItemCount calls size() on it
 * directly, so it must be non-null.
 */
public class SearchMoreArticleAdapter extends RecyclerView.Adapter {
    private List<CommunityRowsBean> results;

    //头部
    private final int HEADER = 291;
    /**
     * 0 titles the header as image-and-text. Any other value titles it as video.
     */
    private int pageValue;

    private Context context;


    public SearchMoreArticleAdapter(Context context, List<CommunityRowsBean> results, int pageValue) {
        this.results = results;
        this.pageValue = pageValue;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_title, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_article, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.tvSearchTitle.setText(pageValue == 0 ? "图文" : "视频");
            // When the list is empty the count is still 1, so only this hidden header row is laid
            // out.
            headerViewHolder.tvSearchTitle.setVisibility(results != null && results.size() == 0 ? View.GONE : View.VISIBLE);

        } else if (holder instanceof ViewHolder) {
            // Position 1 shows results.get(0), and so on.
            CommunityRowsBean communityRowsBean = results.get(position - 1);

            // TextUtils.isEmpty treats both null and "" as empty. A row is treated as a video only
            // when movieUrl has at least one character, which shows the play icon and uses the
            // centred cover options.
            if (!TextUtils.isEmpty(communityRowsBean.movieUrl)) {
                ((ViewHolder) holder).ivPlay.setVisibility(View.VISIBLE);

                Glide.with(context).load(communityRowsBean.picUrl)
                        .apply(GlideOptions.campaignsCoverOptionsCenter()).into(((ViewHolder) holder).ivArticleAlbum);

            } else {
                ((ViewHolder) holder).ivPlay.setVisibility(View.GONE);

                Glide.with(context).load(communityRowsBean.picUrl)
                        .apply(GlideOptions.campaignsCoverOptions()).into(((ViewHolder) holder).ivArticleAlbum);
            }

            ((ViewHolder) holder).tvArticleTitle.setText(communityRowsBean.title == null ? "" : communityRowsBean.title);
            ((ViewHolder) holder).tvLikeCount.setText(communityRowsBean.likeNum == 0 ? "喜欢 0" : "喜欢 " + communityRowsBean.likeNum);
            ((ViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                // A tap opens the detail screen with the row's uuid under the "activityId" key,
                // the same key the section adapter uses.
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), ArticleDetailActivity.class);
                    intent.putExtra("activityId", communityRowsBean.uuid);
                    view.getContext().startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header. An empty list gives a count of 1.
        return results.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 is special. Every other position takes the default type and inflates the
        // article layout.
        if (position == 0) {
            return HEADER;
        }
        return super.getItemViewType(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivArticleAlbum, ivPlay;
        private TextView tvArticleTitle, tvLikeCount;
        private LinearLayout rootView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivArticleAlbum = itemView.findViewById(R.id.ivArticleAlbum);
            ivPlay = itemView.findViewById(R.id.ivPlay);
            tvArticleTitle = itemView.findViewById(R.id.tvArticleTitle);
            tvLikeCount = itemView.findViewById(R.id.tvLikeCount);
            rootView = itemView.findViewById(R.id.rootView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSearchTitle;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSearchTitle = itemView.findViewById(R.id.tvSearchTitle);
        }
    }
}
