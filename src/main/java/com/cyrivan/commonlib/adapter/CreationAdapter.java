/*
 * Shows ContentBean entries as cards with a cover image, title, like count and play marker, or a
 * single empty-state view instead. The isEmpty flag drives getItemViewType, onCreateViewHolder and
 * getItemCount together. When it is true, the adapter reports exactly one item of type 1 and
 * inflates the empty layout. When it is false, each list entry becomes a type 0 card. Tapping a
 * card navigates through ARouter to the article detail route with the entry's uuid.
 */
package com.cyrivan.commonlib.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ContentBean;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.ArrayList;

public class CreationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ContentBean> contentBeanArrayList;
    /**
     * setEmpty does not notify the adapter, so a change only shows after the caller triggers a
     * notify.
     */
    private boolean isEmpty = false;

    public CreationAdapter(ArrayList<ContentBean> contentBeanArrayList) {
        this.contentBeanArrayList = contentBeanArrayList;
    }


    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: 1 while empty, otherwise 0.
        return isEmpty ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parameter i is the view type returned by getItemViewType, not a position.
        if (i == 1) {
            return new EmptyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_page_empty_two, viewGroup, false));
        } else {
            return new CreationViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fans_bottom, viewGroup, false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Picks the branch by holder class, so a card holder is never bound while in the empty
        // state.
        if (viewHolder instanceof CreationViewHolder) {
            CreationViewHolder holder = (CreationViewHolder) viewHolder;
            Glide.with(holder.itemView)
                    .load(contentBeanArrayList.get(i).getPicUrl())
                    .apply(GlideOptions.campaignsCoverOptionsCenter())
                    .into(holder.ivArticleAlbum);
            holder.tvTitle.setText(contentBeanArrayList.get(i).getTitle());
            // For example, likeNum 12 shows as "喜欢 12".
            holder.tvLikeCount.setText("喜欢 " + contentBeanArrayList.get(i).likeNum);
            // blankj's StringUtils.isEmpty treats null as empty, so the play icon shows only for a
            // non-empty movie URL.
            if (StringUtils.isEmpty(contentBeanArrayList.get(i).getMovieUrl())) {
                holder.ivPlay.setVisibility(View.GONE);

            } else {
                holder.ivPlay.setVisibility(View.VISIBLE);

            }
            // The listener is set again on every bind, so a recycled holder opens the entry it now
            // displays. The uuid is read from the list when the tap happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/article/article_detail")
                            .withString("activityId", contentBeanArrayList.get(i).getUuid()).navigation();
                }
            });
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row while empty, otherwise one row per list entry.
        return isEmpty ? 1 : contentBeanArrayList.size();
    }

    class CreationViewHolder extends RecyclerView.ViewHolder {
        ImageView ivArticleAlbum;
        TextView tvTitle;
        TextView tvLikeCount;
        ImageView ivPlay;

        public CreationViewHolder(@NonNull View itemView) {
            super(itemView);
            ivArticleAlbum = itemView.findViewById(R.id.ivArticleAlbum);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvLikeCount = itemView.findViewById(R.id.tvLikeCount);
            ivPlay = itemView.findViewById(R.id.ivPlay);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
