/*
 * Shows the user's own articles as rows with a cover, a title, a review-status caption and a
 * delete button. Each bind attaches new click, long-click and delete listeners, and each of them
 * reports the position captured at bind time. A plain click goes to the shared item-click listener
 * when one is set. With no listener, the row opens the article detail route itself. The context
 * saved in onCreateViewHolder is what onBindViewHolder uses to look up status colours, so binding
 * depends on a holder having been created first.
 */
package com.cyrivan.my_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.my_module.R;

import java.util.ArrayList;

public class MyArticleAdapter extends RecyclerView.Adapter<MyArticleAdapter.MyLikeViewHolder> {

    private ArrayList<CommunityRowsBean> datas;
    private Context mContext;
    private MineMemberListAdapter.OnItemClick onItemClick;
    private MyArticleAdapter.OnItemDeleteClickListener onItemDeleteClickListener;
    private MyArticleAdapter.OnItemLongClickListener onItemLongClickListener;


    public MyArticleAdapter(ArrayList<CommunityRowsBean> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public MyLikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved here for the colour lookups during binding. RecyclerView creates a holder before
        // it binds one, so this field is set by the time it is read.
        mContext = parent.getContext();
        return new MyLikeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_like, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyLikeViewHolder holder, int position) {
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // The flag is an empty string here, unlike the class object that
                    // MineMemberListAdapter passes for its rows.
                    onItemClick.itemClick(v, position, "");
                } else {
                    // Fallback navigation when no listener is set. It passes the article uuid and
                    // its review status as extras to the detail screen.
                    ARouter.getInstance()
                            .build("/article/article_detail")
                            .withString("activityId", datas.get(position).uuid)
                            .withInt("activityType", datas.get(position).reviewStatus)
                            .navigation();
                }
            }
        });
        // The play overlay marks rows that carry a video. A null URL and an empty URL both count
        // as no video.
        if (StringUtils.isEmpty(datas.get(position).movieUrl)) {
            holder.ivPlay.setVisibility(View.GONE);
        } else {
            holder.ivPlay.setVisibility(View.VISIBLE);
        }
        // Video rows load the cover with the centred variant of the cover options; picture rows
        // use the default variant.
        if (TextUtils.isEmpty(datas.get(position).movieUrl)) {
            Glide.with(holder.itemView).load(datas.get(position).picUrl).apply(GlideOptions.campaignsCoverOptions()).into(holder.ivIcon);
        } else {
            Glide.with(holder.itemView).load(datas.get(position).picUrl).apply(GlideOptions.campaignsCoverOptionsCenter()).into(holder.ivIcon);
        }
        holder.txtContent.setText(datas.get(position).title);
        // Review status picks the caption. Values 0, 1 and 2 each have their own text, and only 2
        // switches to the tv_835A colour.
        switch (datas.get(position).reviewStatus) {
            case 0:
                holder.txtSubContent.setText("审核中");
                holder.txtSubContent.setTextColor(mContext.getResources().getColor(R.color.tv_90));
                break;
            case 1:
                holder.txtSubContent.setText("已发布");
                holder.txtSubContent.setTextColor(mContext.getResources().getColor(R.color.tv_90));
                break;
            case 2:
                holder.txtSubContent.setText("已拒绝，请重新编辑");
                holder.txtSubContent.setTextColor(mContext.getResources().getColor(R.color.tv_835A));
        }
        // The delete button reports only the position. Removing the item and notifying the adapter
        // is left to the listener.
        holder.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDeleteClickListener != null) {
                    onItemDeleteClickListener.onItemDeleteClick(position);
                }
            }
        });
        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                }
                // Returning false leaves the long press unconsumed, so the view does not mark the
                // event as handled.
                return false;
            }
        });
    }

    /**
     * Uses MineMemberListAdapter's listener type, so one handler can serve several of these lists.
     */
    public void setOnItemClick(MineMemberListAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnItemDeleteClickListener(MyArticleAdapter.OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    public void setOnItemLongClickListener(MyArticleAdapter.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyLikeViewHolder extends RecyclerView.ViewHolder {
        TextView txtSubContent;
        View ivPlay;
        ImageView ivIcon;
        TextView txtContent;
        ConstraintLayout content;
        Button right;

        public MyLikeViewHolder(@NonNull View itemView) {
            super(itemView);
            txtSubContent = itemView.findViewById(R.id.txtSubContent);
            ivPlay = itemView.findViewById(R.id.ivPlay);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            txtContent = itemView.findViewById(R.id.txtContent);
            content = itemView.findViewById(R.id.content);
            right = itemView.findViewById(R.id.right);
        }
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(int position);
    }
    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
