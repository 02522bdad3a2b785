/*
 * Displays winners as circular avatars only, loading each member's photo with Glide into an
 * item_winner_person row. Rows have no text and no click handling. The constructor is
 * package-private, so only code in this package can create the adapter.
 */
package com.cyrivan.activity_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.cyrivan.activity_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WinnerPersonAdapter extends RecyclerView.Adapter<WinnerPersonAdapter.ViewHolder> {

    /**
     * The caller's list, read by position; null shows no rows via getItemCount.
     */
    private List<MemberRowsBean> results;

    WinnerPersonAdapter(List<MemberRowsBean> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_winner_person, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MemberRowsBean bean = results.get(position);
        // Uses the same Glide options as the ranking and supporter avatars, so avatar images look
        // alike across these lists.
        Glide.with(holder.itemView).load(bean.photo).apply(GlideOptions.optionsFor173()).into(holder.ivAvatar);
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivAvatar;
        ViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.ivAvatar);
        }
    }
}
