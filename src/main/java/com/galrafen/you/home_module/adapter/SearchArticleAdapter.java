/*
 * Builds one section of a search results page: a header row naming the section, article or video
 * rows, and a "more" footer that opens SearchMoreActivity for the current keyword. The constant
 * pageType chooses the header and footer wording and the type sent with the "more" request. The
 * content type passed with each data set chooses the cover style and the play icon. Position 0 is
 * always the header and position 4 is the footer. All other positions are data rows read from
 * results at position - 1.
 */
package com.galrafen.you.home_module.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.ArticleDetailActivity;
import com.galrafen.you.home_module.R;
import com.galrafen.you.home_module.SearchMoreActivity;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.List;

public class SearchArticleAdapter extends DelegateAdapter.Adapter {
    private List<CommunityRowsBean> results;
    private String keyword;
    //图文 0 ，1 视频
    private int pageType;

    /**
     * Values for pageType. They are compared in the header, in the footer text and in the
     * activityType extra sent to SearchMoreActivity.
     */
    public static final int ARTICLE_TYPE = 0;
    public static final int VIDEO_TYPE = 1;

    /**
     * Set together with results in setNewData. Only the exact value "video" shows the play icon
     * and uses the centred cover options. Any other value gets the plain article cover.
     */
    private String contentType;

    //头部
    private final int HEADER = 18;
    //尾部
    private final int FOOT = 291;
    /**
     * Bottom margin for the whole section. Zero or a negative value leaves the helper's default
     * margin.
     */
    private int margin;

    public SearchArticleAdapter(int pageType, int margin) {
        this.pageType = pageType;
        this.margin = margin;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Replaces the list reference and the content type together, then redraws every row. Passing
     * null empties the section, because getItemCount then returns 0.
     */
    public void setNewData(List<CommunityRowsBean> res, String contentType) {
        this.results = res;
        this.contentType = contentType;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The helper stacks this adapter's rows in a single column on a light grey background. The
        // bottom margin is applied only when the constructor was given a positive value.
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setBgColor(Color.parseColor("#fafafa"));
        if (margin > 0) {
            layoutHelper.setMarginBottom(margin);
        }
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header and footer view types are compared before falling back to the article layout.
        // They must stay distinct from the default view type returned by the superclass, or data
        // rows would inflate the wrong layout.
        if (viewType == HEADER) {
            return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_title, parent, false));
        }
        if (viewType == FOOT) {
            return new FootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_foot, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_article, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.tvSearchTitle.setText(pageType == ARTICLE_TYPE ? "图文" : "视频");
            // An empty but non-null list still yields one row (the header), so the title is hidden
            // here instead of being dropped. A null list yields no rows at all.
            headerHolder.tvSearchTitle.setVisibility(results != null && results.size() == 0 ? View.GONE : View.VISIBLE);

        } else if (holder instanceof ViewHolder) {
            // Data rows are offset by the header. For example, position 1 shows results.get(0) and
            // position 3 shows results.get(2).
            CommunityRowsBean communityRowsBean = results.get(position - 1);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.ivPlay.setVisibility(contentType.equals("video") ? View.VISIBLE : View.GONE);
            if (contentType.equals("video")) {
                Glide.with(holder.itemView).load(communityRowsBean.picUrl)
                        .apply(GlideOptions.campaignsCoverOptionsCenter()).into(viewHolder.ivArticleAlbum);
            } else {
                Glide.with(holder.itemView).load(communityRowsBean.picUrl)
                        .apply(GlideOptions.campaignsCoverOptions()).into(viewHolder.ivArticleAlbum);
            }
            viewHolder.tvArticleTitle.setText(communityRowsBean.title == null ? "" : communityRowsBean.title);
            viewHolder.tvLikeCount.setText(communityRowsBean.likeNum == 0 ? "喜欢 0" : "喜欢 " + communityRowsBean.likeNum);
            viewHolder.tvHis.setText(communityRowsBean.his == null ? "阅读 0" : "阅读 " + communityRowsBean.his);
            // The listener captures the row bound at this moment. A tap opens the detail screen
            // with the row's uuid sent under the "activityId" key.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), ArticleDetailActivity.class);
                    intent.putExtra("activityId", communityRowsBean.uuid);
                    view.getContext().startActivity(intent);
                }
            });
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            footHolder.tvFooter.setText(pageType == ARTICLE_TYPE ? R.string.more_article : R.string.more_video);
            footHolder.flMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), SearchMoreActivity.class);
                    // The search keyword travels under "activityId". activityType is 1 for video
                    // pages and 0 for article pages, and any other pageType sends no activityType.
                    intent.putExtra("activityId", keyword);
                    if (pageType == VIDEO_TYPE) {
                        intent.putExtra("activityType", 1);
                    } else if (pageType == ARTICLE_TYPE) {
                        intent.putExtra("activityType", 0);
                    }
                    view.getContext().startActivity(intent);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // The count adds one row for the header only. The footer at position 4 therefore exists
        // only when results holds at least four items, giving a count of five or more.
        return results == null ? 0 : results.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to the header and position 4 to the footer. Every other position takes
        // the default type and binds as an article row.
        if (position == 0) {
            return HEADER;
        }
        if (position == 4) {
            return FOOT;
        }
        return super.getItemViewType(position);
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView tvSearchTitle;

        HeaderHolder(@NonNull View itemView) {
            super(itemView);
            tvSearchTitle = itemView.findViewById(R.id.tvSearchTitle);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivArticleAlbum, ivPlay;
        private TextView tvArticleTitle, tvLikeCount, tvHis;
        private LinearLayout rootView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivArticleAlbum = itemView.findViewById(R.id.ivArticleAlbum);
            ivPlay = itemView.findViewById(R.id.ivPlay);
            tvArticleTitle = itemView.findViewById(R.id.tvArticleTitle);
            tvLikeCount = itemView.findViewById(R.id.tvLikeCount);
            tvHis = itemView.findViewById(R.id.tvHis);
            rootView = itemView.findViewById(R.id.rootView);
        }
    }

    static class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFooter;
        private FrameLayout flMoreView;

        FootViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFooter = itemView.findViewById(R.id.tvFooter);
            flMoreView = itemView.findViewById(R.id.flMoreView);
        }
    }
}
