/*
 * Shows a row of circular avatars, one per StarBean, loading each photo URL through Glide with the
 * user head image options.
 */
package com.cyrivan.commonlib.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class StarAdapter extends RecyclerView.Adapter<StarAdapter.ViewHolder> {
    /**
     * The list is kept by reference, so the caller's changes appear after a notify call.
     */
    private List<StarBean> results;

    public StarAdapter(List<StarBean> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_starts_head, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide ties the request to the item view. Loading into a recycled view replaces its
        // earlier request, so a stale avatar does not land in the wrong row.
        Glide.with(holder.itemView)
                .load(results.get(position).photo)
                .apply(GlideOptions.userHeadImgOptions())
                .into(holder.mIvHead);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView mIvHead;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast needs iv_head in item_starts_head to be a CircleImageView.
            mIvHead = (CircleImageView) itemView.findViewById(R.id.iv_head);

        }
    }

}
