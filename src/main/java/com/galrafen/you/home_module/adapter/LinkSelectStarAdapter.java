/*
 * Shows a row of circular avatars, one per StarBean, and reports which one was tapped. The caller
 * passes the list and a listener into the constructor; each bind loads the photo with Glide and
 * attaches a tap handler that forwards the row's current position and its bean to the listener.
 */
package com.galrafen.you.home_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Description :关联达人 头像选择列表
 */
public class LinkSelectStarAdapter extends RecyclerView.Adapter<LinkSelectStarAdapter.ViewHolder> {

    /**
     * May be null: getItemCount then reports 0, so onBindViewHolder never reads it.
     */
    private List<StarBean> results;
    private OnSelectLinkStarListener onSelectLinkStarListener;

    /**
     * Keeps the caller's list reference, so the caller must call a notify method after changing
     * it.
     */
    public LinkSelectStarAdapter(List<StarBean> results, OnSelectLinkStarListener onSelectLinkStarListener) {
        this.results = results;
        this.onSelectLinkStarListener = onSelectLinkStarListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_link_star, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StarBean starBean = results.get(position);
        Glide.with(holder.itemView)
                .load(starBean.photo)
                .apply(GlideOptions.userHeadImgOptions())
                .into(holder.ivAvatar);
        // A new click listener is attached on every bind, replacing the one from the holder's
        // previous item. It reads getAdapterPosition() at tap time rather than the bound position,
        // so the index reflects moves since binding; it is RecyclerView.NO_POSITION (-1) while the
        // row is being removed.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed and makes taps do nothing.
                if (onSelectLinkStarListener != null) {
                    onSelectLinkStarListener.onSelectLinkStar(holder.getAdapterPosition(),starBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivAvatar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
        }
    }

    /**
     * 选择回调
     */
    public interface OnSelectLinkStarListener{
        void onSelectLinkStar(int position,StarBean starBean);
    }
}
