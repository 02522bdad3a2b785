/*
 * Renders a list of reply rows into item_child_comment views, each showing an avatar, nickname,
 * official badge, reply text and a minute-precision time. onBindViewHolder reads the row bean at
 * the position and fills the views that ViewHolder looked up once. It then wires three clicks: the
 * avatar opens the author's profile through RouteSkip, while the praise count and the whole row
 * hand the bean to the OnPraiseOrCommentListener given to the constructor. The floor label and the
 * comment icon are set to GONE on every bind.
 */
package com.galrafen.you.home_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class ChildCommentAdapter extends RecyclerView.Adapter<ChildCommentAdapter.ViewHolder> {


    /**
     * Held by reference and read by position on every bind and count, so a caller that changes
     * this list must notify the adapter afterwards.
     */
    private List<CommentRowBean> results;
    /**
     * May be null; both listener-based click handlers check it first, so with no listener those
     * taps do nothing.
     */
    private OnPraiseOrCommentListener onPraiseOrCommentListener;


    public ChildCommentAdapter(List<CommentRowBean> results, OnPraiseOrCommentListener onPraiseOrCommentListener) {
        this.results = results;
        this.onPraiseOrCommentListener = onPraiseOrCommentListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the anonymous listeners below can capture it; every bind replaces the holder's
        // listeners, so a recycled holder acts on its current row, not its old one.
        final CommentRowBean commentRowBean = results.get(position);
        holder.tvUserName.setText(commentRowBean.nickname == null ? "" : commentRowBean.nickname);
        Glide.with(holder.itemView).load(commentRowBean.photo).apply(GlideOptions.userHeadImgOptions()).into(holder.ivAvatar);
        holder.ivV.setVisibility(commentRowBean.official ? View.VISIBLE : View.GONE);
        holder.tvFloor.setVisibility(View.GONE);
        // With a parent name the text reads reply marker, @name, full-width colon, then content;
        // e.g. parentName "abc" and content "ok" give 回复@abc：ok. Without a parent name only the
        // content is shown, and null content shows as empty.
        if (!TextUtils.isEmpty(commentRowBean.parentName)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("回复@");
            spannableStringBuilder.append(commentRowBean.parentName);
            spannableStringBuilder.append("：");
            spannableStringBuilder.append(commentRowBean.content == null ? "" : commentRowBean.content);
            holder.tvCommentContent.setText(spannableStringBuilder);
        } else {
            holder.tvCommentContent.setText(commentRowBean.content == null ? "" : commentRowBean.content);
        }


        // Null or empty createTime clears the date so a recycled row keeps no old time; otherwise
        // TimeUtils parses the string and it is written back as yyyy-MM-dd HH:mm, dropping
        // seconds.
        if (TextUtils.isEmpty(commentRowBean.createTime)) {
            holder.tvCreateDate.setText("");
        } else {
            long milliseconds = TimeUtils.string2Millis(commentRowBean.createTime);
            holder.tvCreateDate.setText(TimeUtils.millis2String(milliseconds, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
        }
        holder.tvPraiseCount.setText(String.valueOf(commentRowBean.praiseCount));
        holder.ivComment.setVisibility(View.GONE);
        // likeStatus picks the start drawable, ic_comment_praise when true and
        // ic_comment_not_praise otherwise; both branches set it because holders are reused across
        // rows.
        if (commentRowBean.likeStatus) {
            holder.tvPraiseCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_comment_praise, 0, 0, 0);
        } else {
            holder.tvPraiseCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_comment_not_praise, 0, 0, 0);
        }
        holder.tvPraiseCount.setVisibility(View.GONE);

        holder.tvPraiseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPraiseOrCommentListener != null)
                    onPraiseOrCommentListener.onPraise(commentRowBean);
            }
        });

        // A tap anywhere on the row goes to onComment with this row's bean.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPraiseOrCommentListener != null)
                    onPraiseOrCommentListener.onComment(commentRowBean);
            }
        });


        // The avatar goes straight to the profile screen by userId and does not involve the
        // listener.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteSkip.skipToFansProfile(commentRowBean.userId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Both callbacks receive the bean itself rather than a position, so the receiver identifies
     * the row by its data.
     */
    public interface OnPraiseOrCommentListener {

        void onPraise(CommentRowBean commentRowBean);

        void onComment(CommentRowBean commentRowBean);

    }

    /**
     * Static so it keeps no reference to the adapter; each child view is found once per inflated
     * row instead of on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView ivAvatar;
        private ImageView ivV;
        private TextView tvUserName;
        private TextView tvCreateDate;
        private TextView tvPraiseCount;
        private TextView tvCommentContent;
        private ImageView ivComment;
        private ImageView ivRichPic;
        private TextView tvFloor;
        private LinearLayout rootView;

        public ViewHolder(@NonNull View v) {
            super(v);
            ivAvatar = v.findViewById(R.id.ivAvatar);
            ivV = v.findViewById(R.id.ivV);
            tvUserName = v.findViewById(R.id.tvUserName);
            tvCreateDate = v.findViewById(R.id.tvCreateDate);
            tvPraiseCount = v.findViewById(R.id.tvPraiseCount);
            tvCommentContent = v.findViewById(R.id.tvCommentContent);
            ivComment = v.findViewById(R.id.ivComment);
            ivRichPic = v.findViewById(R.id.ivRichPic);
            tvFloor = v.findViewById(R.id.tvFloor);
            rootView = v.findViewById(R.id.rootView);
        }
    }
}
