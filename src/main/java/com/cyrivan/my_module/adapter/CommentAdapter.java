/*
 * Binds a list of CommentRowBean rows into item_comment rows in one of two layouts, picked by
 * hasReply: a reply notice (reply button shown, reply caption after the date) or a plain comment
 * row (badge icon, title or parent text). onCreateViewHolder stores the parent's Context in
 * mContent, and onBindViewHolder uses it for every Glide load, so binding relies on a holder
 * having been created first. Each bind reads the row from arrayList by position and sets click
 * handlers that pass that position to an optional CommentItemClickListener. The ReadMessageLeader
 * callbacks have empty bodies, and onInterceptEvent returns false.
 */
package com.cyrivan.my_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.db.swipemenulayout.SwipeMenuLayout;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetEvent;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.ReadMessageLeader;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.GlideOptions;
import com.cyrivan.my_module.R;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> implements ReadMessageLeader {

    @NonNull
    @Override
    public CommentAdapter.CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The Context is refreshed on every holder creation and kept for onBindViewHolder, which
        // has no parent to take it from.
        mContent = parent.getContext();
        return new CommentViewHolder(LayoutInflater.from(mContent).inflate(R.layout.item_comment, parent, false));
    }

    /**
     * Every callback gets the adapter position bound when the row was last bound. onItemClick is
     * fired by both the content view and the root view.
     */
    public interface CommentItemClickListener {
        void onItemClick(int position);

        void onItemDeleteClick(int position);

        void onReplyItemClick(int position);//回复
    }

    public void setCommentItemClickListener(CommentItemClickListener commentItemClickListener) {
        this.commentItemClickListener = commentItemClickListener;
    }

    /**
     * Optional. Each click handler checks it for null, so rows work without a listener and clicks
     * are then ignored.
     */
    private CommentItemClickListener commentItemClickListener;

    private Context mContent;

    public void setHasReply(boolean hasReply) {
        this.hasReply = hasReply;
    }

    /**
     * Defaults to true, so the reply-notice layout is used unless setHasReply(false) is called.
     * The flag is read on each bind, so changing it only affects rows bound afterwards.
     */
    private boolean hasReply = true;

    @Override
    public void onBindViewHolder(@NonNull CommentAdapter.CommentViewHolder holder, int position) {
        // Reply-notice layout: the like container and the delete button are hidden and the reply
        // button is shown. Avatar and name come from userPicture and userName, not photo and
        // nickname as in the other branch.
        if (hasReply) {
            holder.llLike.setVisibility(View.GONE);
            holder.txtReply.setVisibility(View.VISIBLE);
            holder.btn_delete.setVisibility(View.GONE);
            Glide.with(mContent).load(arrayList.get(position).userPicture).apply(GlideOptions.userHeadImgOptions()).into(holder.civProfile);
            holder.txtNickName.setText(arrayList.get(position).userName);
            // The date line is the creation time followed by a fixed reply caption. For example, a
            // createTime of "2 hours ago" becomes "2 hours ago 回复了你的评论".
            holder.txtReplyDate.setText(arrayList.get(position).createTime + " 回复了你的评论");
            holder.txtParentContent.setText(arrayList.get(position).parentContent);
            holder.txtContent.setText(arrayList.get(position).content);
            // A non-empty activityId shows the image in ivContent; without one it goes in
            // ivParentContent. Both image views are set explicitly on each path, so a recycled row
            // never keeps the other layout's picture.
            if (!StringUtils.isEmpty(arrayList.get(position).activityId)) {
                if (!StringUtils.isEmpty(arrayList.get(position).image)) {
                    holder.ivContent.setVisibility(View.VISIBLE);
                    holder.ivParentContent.setVisibility(View.GONE);
                    Glide.with(mContent).load(arrayList.get(position).image).apply(GlideOptions.campaignsCoverOptions()).into(holder.ivContent);
                } else {
                    holder.ivContent.setVisibility(View.GONE);
                    holder.ivParentContent.setVisibility(View.GONE);
                }
            } else {
                if (!StringUtils.isEmpty(arrayList.get(position).image)) {
                    holder.ivParentContent.setVisibility(View.VISIBLE);
                    holder.ivContent.setVisibility(View.GONE);
                    Glide.with(mContent).load(arrayList.get(position).image).apply(GlideOptions.campaignsCoverOptions()).into(holder.ivParentContent);
                } else {
                    holder.ivParentContent.setVisibility(View.GONE);
                    holder.ivContent.setVisibility(View.GONE);
                }

            }
            // parentComments is the final text of txtParentContent in this branch, and the
            // visibility check below reads it back from the view.
            holder.txtParentContent.setText(arrayList.get(position).parentComments);

            // An empty parent text hides the whole parent block rather than leaving an empty
            // frame.
            holder.parentContentLayout.setVisibility(TextUtils.isEmpty(holder.txtParentContent.getText().toString()) ? View.GONE : View.VISIBLE);
        } else {
            holder.llLike.setVisibility(View.GONE);
            holder.txtReply.setVisibility(View.GONE);
            Glide.with(mContent).load(arrayList.get(position).photo).apply(GlideOptions.userHeadImgOptions()).into(holder.civProfile);
            holder.txtNickName.setText(arrayList.get(position).nickname);
            holder.txtReplyDate.setText(arrayList.get(position).createTime);
            // The badge depends on UserSp.getType(), which is the same value for every row. 0
            // hides it, 1 to 3 pick an icon, and any other value leaves ivV as it was on the
            // recycled holder.
            switch (UserSp.getType()) {
                case 0:
                    holder.ivV.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.ivV.setVisibility(View.VISIBLE);
                    holder.ivV.setImageResource(R.mipmap.ic_v);
                    break;
                case 2:
                    holder.ivV.setVisibility(View.VISIBLE);
                    holder.ivV.setImageResource(R.mipmap.ic_talent);
                    break;
                case 3:
                    holder.ivV.setVisibility(View.VISIBLE);
                    holder.ivV.setImageResource(R.mipmap.in);
                    break;
            }
            // With no parentId, the row shows its titile and its image in ivContent. With a
            // parentId, it shows parentContent and the image in ivParentContent.
            if (StringUtils.isEmpty(arrayList.get(position).parentId)) {
                // An empty field clears the view, so no text is left from a recycled row.
                if (!StringUtils.isEmpty(arrayList.get(position).titile)) {
                    holder.txtParentContent.setText(arrayList.get(position).titile);
                } else {
                    holder.txtParentContent.setText("");
                }
                if (!StringUtils.isEmpty(arrayList.get(position).image)) {
                    holder.ivContent.setVisibility(View.VISIBLE);
                    holder.ivParentContent.setVisibility(View.GONE);
                    Glide.with(mContent).load(arrayList.get(position).image).apply(GlideOptions.campaignsCoverOptions()).into(holder.ivContent);
                } else {
                    holder.ivContent.setVisibility(View.GONE);
                    holder.ivParentContent.setVisibility(View.GONE);
                }

            } else {
                if (!StringUtils.isEmpty(arrayList.get(position).parentContent)) {
                    holder.txtParentContent.setText(arrayList.get(position).parentContent);
                } else {
                    holder.txtParentContent.setText("");
                }
                if (!StringUtils.isEmpty(arrayList.get(position).image)) {
                    holder.ivParentContent.setVisibility(View.VISIBLE);
                    holder.ivContent.setVisibility(View.GONE);
                    Glide.with(mContent).load(arrayList.get(position).image).apply(GlideOptions.campaignsCoverOptions()).into(holder.ivParentContent);
                } else {
                    holder.ivContent.setVisibility(View.GONE);
                    holder.ivParentContent.setVisibility(View.GONE);

                }
            }
            // An empty content clears txtContent.
            if (!StringUtils.isEmpty(arrayList.get(position).content)) {
                holder.txtContent.setText(arrayList.get(position).content);
            } else {
                holder.txtContent.setText("");
            }
        }
        // Listeners are set again on every bind, so each one reports the position this holder was
        // last bound to.
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentItemClickListener != null) {
                    commentItemClickListener.onItemDeleteClick(position);
                }
            }
        });
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentItemClickListener != null) {
                    commentItemClickListener.onItemClick(position);
                }
            }
        });

        // rootView and content both forward to onItemClick, so a tap anywhere on the row reaches
        // the same callback.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentItemClickListener != null) {
                    commentItemClickListener.onItemClick(position);
                }
            }
        });
        // txtReply is only visible in the reply-notice layout, but its listener is attached in
        // both.
        holder.txtReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentItemClickListener != null) {
                    commentItemClickListener.onReplyItemClick(position);

                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the views of item_comment, looked up once per holder so binds avoid repeated
     * findViewById calls.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView civProfile;
        TextView txtNickName;
        TextView txtReplyDate;
        TextView txtParentContent;
        View parentContentLayout;
        TextView txtContent;
        View llComment;
        Button btn_delete;
        SwipeMenuLayout sml;
        View content;
        View llLike;//点赞容器
        ImageView ivContent;
        ImageView ivParentContent;
        TextView txtReply;//回复
        View rootView;
        ImageView ivV;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            llLike = itemView.findViewById(R.id.llLike);
            txtReply = itemView.findViewById(R.id.txtReply);
            // The delete button is the view with id right, which sits in the swipe menu of the
            // SwipeMenuLayout sml.
            btn_delete = itemView.findViewById(R.id.right);
            rootView = itemView.findViewById(R.id.rootView);
            content = itemView.findViewById(R.id.content);
            civProfile = itemView.findViewById(R.id.civProfile);
            txtNickName = itemView.findViewById(R.id.txtNickName);
            txtReplyDate = itemView.findViewById(R.id.txtReplyDate);
            txtParentContent = itemView.findViewById(R.id.txtParentContent);
            parentContentLayout = itemView.findViewById(R.id.parent_content_layout);
            txtContent = itemView.findViewById(R.id.txtContent);
            llComment = itemView.findViewById(R.id.llComment);
            sml = itemView.findViewById(R.id.sml);
            ivContent = itemView.findViewById(R.id.ivContent);
            ivParentContent = itemView.findViewById(R.id.ivParentContent);
            ivV = itemView.findViewById(R.id.ivV);
        }
    }

    /**
     * Must not be null, because getItemCount calls size() on it. The adapter keeps the caller's
     * list reference, so the caller's changes to it show up after a notify call.
     */
    private List<CommentRowBean> arrayList;

    public CommentAdapter(List<CommentRowBean> arrayList) {
        this.arrayList = arrayList;
    }

    /**
     * Returning false lets the network event pass through uninterrupted. The other
     * ReadMessageLeader callbacks below do nothing.
     */
    @Override
    public boolean onInterceptEvent(NetEvent netEvent) {
        return false;
    }

    @Override
    public void onEndEvent(NetEvent netEvent) {

    }

    @Override
    public void onCodeError(BaseDataBean baseDataBean, NetEvent netEvent) {

    }

    @Override
    public void onSuccess(BaseDataBean baseDataBean, NetEvent netEvent) {

    }

    @Override
    public void onRequestError(NetEvent netEvent, Throwable throwable) {

    }

    @Override
    public void onReadMessageSuccess() {

    }
}
