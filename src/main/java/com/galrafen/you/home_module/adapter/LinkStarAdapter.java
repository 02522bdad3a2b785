/*
 * Lists StarBeans as an avatar and name, with a selection overlay shown for each bean whose
 * isFollow flag is set. Rows are rebuilt from the bean on every bind, and a tap on a row's root
 * view passes the row's current position and bean to the listener given to the constructor.
 * Whatever reacts to a tap, such as flipping isFollow, is left to that listener and to whoever
 * then notifies the adapter.
 */
package com.galrafen.you.home_module.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Description :关联达人 RecyclerView适配器
 */
public class LinkStarAdapter extends RecyclerView.Adapter<LinkStarAdapter.ViewHolder> {

    /**
     * Must not be null: getItemCount calls size() without a guard.
     */
    private List<StarBean> results;
    /**
     * Must be non-null whenever a row can be tapped, because the click handler calls it without a
     * check.
     */
    private OnSeletStarListener onSeletStarListener;

    public LinkStarAdapter(List<StarBean> results, OnSeletStarListener onSeletStarListener) {
        this.results = results;
        this.onSeletStarListener = onSeletStarListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_link_star, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StarBean starBean = results.get(position);
        // A null name is shown as an empty string.
        holder.tvStarName.setText(starBean.name == null ? "" : starBean.name);
        Glide.with(holder.itemView)
                .load(starBean.photo)
                .apply(GlideOptions.userHeadImgOptions())
                .into(holder.ivStarAvatar);
        // Both visibility states are set explicitly, so a recycled holder never keeps the overlay
        // of the row it showed before.
        holder.flSelect.setVisibility(starBean.isFollow ? View.VISIBLE : View.GONE);
        // The handler is replaced on each bind. It resolves the position at tap time, so the index
        // stays correct after items move; during removal it is -1.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSeletStarListener.onSelectStar(holder.getAdapterPosition(),starBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * The rootView, flSelect, ivStarAvatar and tvStarName ids must exist in item_link_star.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivStarAvatar;
        private TextView tvStarName;
        private ConstraintLayout rootView;
        private FrameLayout flSelect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivStarAvatar = itemView.findViewById(R.id.ivStarAvatar);
            tvStarName = itemView.findViewById(R.id.tvStarName);
            rootView = itemView.findViewById(R.id.rootView);
            flSelect = itemView.findViewById(R.id.flSelect);
        }
    }

    /**
     * 选择达人 回调监听
     */
    public interface OnSeletStarListener {
        /**
         * 选择
         */
        void onSelectStar(int position,StarBean starBean);
    }
}
