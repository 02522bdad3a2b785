/*
 * Binds the user's liked posts into the same row layout the article list uses, with a cover, a
 * title, a play overlay for videos and a like count. The delete button from that shared layout is
 * hidden on every bind, so rows here offer no delete action. A click on the content area goes to
 * the listener set through setOnItemClick with an empty-string flag, and does nothing when no
 * listener is set. A long press only shows a short toast.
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

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LikeBean;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.my_module.R;

import java.util.ArrayList;

public class MyLikeAdapter extends RecyclerView.Adapter<MyLikeAdapter.MyLikeViewHolder> {

    private ArrayList<LikeBean> datas;
    private Context mContext;
    private MineMemberListAdapter.OnItemClick onItemClick;

    public MyLikeAdapter(ArrayList<LikeBean> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public MyLikeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new MyLikeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_like, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyLikeViewHolder holder, int position) {
        // Hidden on every bind because the layout is shared with the article list, where this
        // button is shown.
        holder.right.setVisibility(View.GONE);
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.itemClick(v, position, "");
                }
            }
        });
        // A null or empty movie URL marks a picture post. Only video posts show the play icon and
        // use the centred cover options below.
        if (StringUtils.isEmpty(datas.get(position).getMovieUrl())) {
            holder.ivPlay.setVisibility(View.GONE);
        } else {
            holder.ivPlay.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtils.showShort("长按!");
                // Returns false, so the long press is not reported as consumed.
                return false;
            }
        });

        if (TextUtils.isEmpty(datas.get(position).getMovieUrl())) {
            Glide.with(holder.itemView).load(datas.get(position).getPicUrl()).apply(GlideOptions.campaignsCoverOptions()).into(holder.ivIcon);
        } else {
            Glide.with(holder.itemView).load(datas.get(position).getPicUrl()).apply(GlideOptions.campaignsCoverOptionsCenter()).into(holder.ivIcon);
        }
        holder.txtContent.setText(datas.get(position).getTitle());
        // Counts above 10000 are shown in units of ten thousand (万) with two decimals. For
        // example, 12345 becomes 1.2345 and prints as "1.23" followed by 万. A count of exactly
        // 10000 still takes the plain branch and prints as 10000.
        if (datas.get(position).getLikeNum() > 10000) {
            holder.txtSubContent.setText("喜欢 " + String.format("%.2f万", datas.get(position).getLikeNum() / 10000.0));
        } else {
            holder.txtSubContent.setText("喜欢 " + datas.get(position).getLikeNum());
        }
    }

    public void setOnItemClick(MineMemberListAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyLikeViewHolder extends RecyclerView.ViewHolder {
        View div;
        TextView txtSubContent;
        View ivPlay;
        ImageView ivIcon;
        TextView txtContent;
        ConstraintLayout content;
        Button right;

        public MyLikeViewHolder(@NonNull View itemView) {
            super(itemView);
            div = itemView.findViewById(R.id.v_div);
            txtSubContent = itemView.findViewById(R.id.txtSubContent);
            ivPlay = itemView.findViewById(R.id.ivPlay);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            txtContent = itemView.findViewById(R.id.txtContent);
            content = itemView.findViewById(R.id.content);
            right = itemView.findViewById(R.id.right);
        }
    }
}
