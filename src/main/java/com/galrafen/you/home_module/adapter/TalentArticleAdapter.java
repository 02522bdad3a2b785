/*
 * Shows the thumbnails of one user's works from ContentUrlsBean.rows. Here total is the overall
 * count, which can exceed the rows held. When total is above 4, the fourth tile (position 3)
 * carries a "+N" overlay and opens the user's profile instead of a detail page. For example, total
 * 9 shows "+5". Every other tile opens ArticleDetailActivity with the row's uuid under
 * "activityId". The row count comes from rows.size(), so rows must be non-null, which
 * TalentAdapter checks before building this adapter.
 */
package com.galrafen.you.home_module.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.ArticleDetailActivity;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ContentUrlsBean;
import com.cyrivan.commonlib.util.GlideOptions;

public class TalentArticleAdapter extends RecyclerView.Adapter<TalentArticleAdapter.ViewHolder> {

    private ContentUrlsBean contentUrls;
    private String userId;

    TalentArticleAdapter(ContentUrlsBean contentUrls, String userId) {
        this.contentUrls = contentUrls;
        this.userId = userId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talent_article, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContentUrlsBean.RowsBean rowsBean = contentUrls.rows.get(position);
        Glide.with(holder.itemView)
                .load(rowsBean.picUrl)
                .apply(GlideOptions.campaignsCoverOptionsCenter())
                .into(holder.ivArticleAlbum);
        //list总数大于4并且是第4个
        if (contentUrls.total > 4 && position == 3) {
            holder.tvTotalCount.setVisibility(View.VISIBLE);
            holder.tvTotalCount.setText(String.format("+%s", contentUrls.total - 4));
        } else {
            holder.tvTotalCount.setVisibility(View.GONE);
        }
        holder.flArticleAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the overlay test at tap time, using the holder's current position rather
                // than the bound one.
                if (contentUrls.total > 4 && holder.getAdapterPosition() == 3) {
                    RouteSkip.skipToFansProfile(userId);
                } else {
                    Intent intent = new Intent(v.getContext(), ArticleDetailActivity.class);
                    intent.putExtra("activityId", rowsBean.uuid);
                    v.getContext().startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return contentUrls.rows.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivArticleAlbum;
        private TextView tvTotalCount;
        private FrameLayout flArticleAlbum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivArticleAlbum = itemView.findViewById(R.id.ivArticleAlbum);
            tvTotalCount = itemView.findViewById(R.id.tvTotalCount);
            flArticleAlbum = itemView.findViewById(R.id.flArticleAlbum);
        }
    }
}
