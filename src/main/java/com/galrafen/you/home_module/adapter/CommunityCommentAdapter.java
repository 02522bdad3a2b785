/*
 * Lists top-level community comments as one linear section of a vlayout DelegateAdapter.
 * ViewHolder.bindContent fills each row from its bean and can nest a CommentSecondAdapter
 * previewing the comment's child replies. onBindViewHolder then wires the clicks: the comment and
 * praise icons go to OnSelectCommunityListener with the position read at tap time, the all-replies
 * link starts ChildCommentActivity, the avatar opens the author's profile, and the picture opens
 * PhotoViewActivity.
 */
package com.galrafen.you.home_module.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.ChildCommentActivity;
import com.galrafen.you.home_module.PhotoViewActivity;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 社区评论列表适配器
 */
public class CommunityCommentAdapter extends DelegateAdapter.Adapter<CommunityCommentAdapter.ViewHolder> {

    /**
     * Held by reference and read on every bind and count, so a caller that changes it must notify
     * this adapter.
     */
    private List<CommentRowBean> results;

    /**
     * May be null; the praise and comment taps then do nothing.
     */
    private OnSelectCommunityListener onSelectCommunityListener;

    public CommunityCommentAdapter(List<CommentRowBean> results, OnSelectCommunityListener onSelectCommunityListener) {
        this.results = results;
        this.onSelectCommunityListener = onSelectCommunityListener;
    }

    /**
     * vlayout asks each delegate for its own LayoutHelper; LinearLayoutHelper lays these comments
     * out one after another inside the shared RecyclerView.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Final so the listeners can capture it; they are replaced on every bind, so a recycled
        // holder always acts on the bean it currently shows.
        final CommentRowBean commentRowBean = results.get(position);
        holder.bindContent(commentRowBean);
        holder.ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the holder when tapped, not taken from the bind-time
                // argument, so it stays correct after rows above are inserted or removed.
                if (onSelectCommunityListener != null)
                    onSelectCommunityListener.onCommentCommunity(holder.getAdapterPosition(), commentRowBean);
            }
        });

        holder.tvPraiseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectCommunityListener != null)
                    onSelectCommunityListener.onPraiseCommunity(holder.getAdapterPosition(), commentRowBean);
            }
        });


        // The whole bean travels under the extra key activityId, so ChildCommentActivity has to
        // read that key with the bean's type.
        holder.tvSingleAllComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ChildCommentActivity.class);
                intent.putExtra("activityId", commentRowBean);
                view.getContext().startActivity(intent);
            }
        });

        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteSkip.skipToFansProfile(commentRowBean.userId);
            }
        });


        // Here the same activityId key carries only the image URL string, not the bean, so
        // PhotoViewActivity reads a String from it.
        holder.ivRichPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), PhotoViewActivity.class);
                intent.putExtra("activityId", commentRowBean.image);
                view.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return results.size();
    }


    public interface OnSelectCommunityListener {

        void onPraiseCommunity(int position, CommentRowBean commentRowBean);

        void onCommentCommunity(int position, CommentRowBean commentRowBean);

    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivAvatar;
        private TextView tvUserName;
        private TextView tvCreateDate;
        private TextView tvPraiseCount;
        private TextView tvCommentContent;
        private ImageView ivComment;
        private ImageView ivRichPic;
        private TextView tvFloor;
        private RecyclerView rvSecondComment;
        private TextView tvSingleAllComment;
        private ImageView ivV;
        private LinearLayout lnSecondComment;

        ViewHolder(@NonNull View v) {
            super(v);
            ivAvatar = v.findViewById(R.id.ivAvatar);
            tvUserName = v.findViewById(R.id.tvUserName);

            tvCreateDate = v.findViewById(R.id.tvCreateDate);
            tvPraiseCount = v.findViewById(R.id.tvPraiseCount);
            tvCommentContent = v.findViewById(R.id.tvCommentContent);
            ivComment = v.findViewById(R.id.ivComment);
            ivRichPic = v.findViewById(R.id.ivRichPic);
            tvFloor = v.findViewById(R.id.tvFloor);
            rvSecondComment = v.findViewById(R.id.rvSecondComment);
            // The nested reply list is made unfocusable so binding it does not pull focus away
            // from the outer comment list.
            rvSecondComment.setFocusable(false);
            rvSecondComment.setFocusableInTouchMode(false);
            tvSingleAllComment = v.findViewById(R.id.tvSingleAllComment);
            ivV = v.findViewById(R.id.ivV);
            lnSecondComment = v.findViewById(R.id.lnSecondComment);
        }

        /**
         * Every view is set in both branches of each choice, so nothing from the row this holder
         * showed before survives a rebind.
         */
        private void bindContent(final CommentRowBean commentRowBean) {
            Glide.with(itemView).load(commentRowBean.photo).apply(GlideOptions.userHeadImgOptions()).into(ivAvatar);
            tvUserName.setText(commentRowBean.nickname == null ? "" : commentRowBean.nickname);

            if (TextUtils.isEmpty(commentRowBean.createTime)) {
                tvCreateDate.setText("");
            } else {
                long milliseconds = TimeUtils.string2Millis(commentRowBean.createTime);
                tvCreateDate.setText(TimeUtils.millis2String(milliseconds, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
            }
            if (commentRowBean.likeStatus) {
                tvPraiseCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_comment_praise, 0, 0, 0);
            } else {
                tvPraiseCount.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_comment_not_praise, 0, 0, 0);
            }
            tvPraiseCount.setText(String.valueOf(commentRowBean.praiseCount));
            // Null or empty content hides the text view, so a comment with only a picture leaves
            // no blank text line.
            if (TextUtils.isEmpty(commentRowBean.content)) {
                tvCommentContent.setVisibility(View.GONE);
            } else {
                tvCommentContent.setVisibility(View.VISIBLE);
            }
            tvCommentContent.setText(commentRowBean.content == null ? "" : commentRowBean.content);
            // The picture loads with the campaign-cover Glide options only when image is
            // non-empty; otherwise the view is hidden.
            if (!TextUtils.isEmpty(commentRowBean.image)) {
                ivRichPic.setVisibility(View.VISIBLE);
                Glide.with(itemView).load(commentRowBean.image).apply(GlideOptions.campaignsCoverOptions()).into(ivRichPic);
            } else {
                ivRichPic.setVisibility(View.GONE);
            }

            // commentsStorey is shown with the floor suffix, e.g. 3 becomes 3楼.
            tvFloor.setText(commentRowBean.commentsStorey + "楼");
            ivV.setVisibility(commentRowBean.officialCertification ? View.VISIBLE : View.GONE);
            if (commentRowBean.childReply != null && commentRowBean.childReply.rows != null) {
                lnSecondComment.setVisibility(View.VISIBLE);
                // setAdapter is posted to the view's queue so it runs after this bind returns;
                // each bind builds a new CommentSecondAdapter over the bean's rows list.
                rvSecondComment.post(new Runnable() {
                    @Override
                    public void run() {
                        rvSecondComment.setAdapter(new CommentSecondAdapter(commentRowBean.childReply.rows));
                    }
                });
                // The section was just made visible, so an empty rows list has to hide it again; a
                // null childReply or null rows hides it in the else branch.
                if (commentRowBean.childReply.rows.size()==0) {
                    lnSecondComment.setVisibility(View.GONE);
                }
                // childReply.total fills the link text, e.g. total 12 gives 全部12条回复, independent
                // of how many preview rows are present.
                tvSingleAllComment.setText(String.format("全部%s条回复", commentRowBean.childReply.total));
            } else {
                lnSecondComment.setVisibility(View.GONE);
            }

        }
    }
}
