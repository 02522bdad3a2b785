/*
 * Shows user search results as rows with an avatar, a role badge, a name, a follower count and a
 * follow button. Follow taps are not handled here: they are passed to the OnFollowListener given
 * at construction, together with the row's current position. Tapping the rest of the row opens
 * that user's fan profile.
 */
package com.galrafen.you.home_module.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * The list is held by reference and indexed directly by position, with no header offset. It must
 * be non-null because getItemCount calls size().
 */
public class SearchMoreUserAdapter extends RecyclerView.Adapter<SearchMoreUserAdapter.ViewHolder> {
    private List<MemberRowsBean> results;
    private OnFollowListener onFollowListener;

    public SearchMoreUserAdapter(List<MemberRowsBean> results, OnFollowListener onFollowListener) {
        this.results = results;
        this.onFollowListener = onFollowListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MemberRowsBean memberRowsBean = results.get(position);
        Glide.with(holder.itemView).load(memberRowsBean.photo)
                .apply(GlideOptions.userHeadImgOptions()).into(holder.ivAvatar);
        // type is a nullable Integer, so each branch checks for null before unboxing. Values 2, 1
        // and 3 each pick a badge image. A null or any other value hides the badge, so a recycled
        // row does not keep a previous user's badge.
        if (memberRowsBean.type != null && memberRowsBean.type == 2) {
            //达人
            holder.ivTalentFlag.setVisibility(View.VISIBLE);
            holder.ivTalentFlag.setImageResource(R.mipmap.ic_talent);
        } else if (memberRowsBean.type != null && memberRowsBean.type == 1) {
            //大V
            holder.ivTalentFlag.setVisibility(View.VISIBLE);
            holder.ivTalentFlag.setImageResource(R.mipmap.ic_v);
        } else if (memberRowsBean.type != null && memberRowsBean.type == 3) {
            //活动家
            holder.ivTalentFlag.setVisibility(View.VISIBLE);
            holder.ivTalentFlag.setImageResource(R.mipmap.in);
        } else {
            holder.ivTalentFlag.setVisibility(View.GONE);
        }

        // The follow button is hidden on the row whose userId equals the signed-in user's id.
        // userId must be non-null here, since equals is called on it.
        if (memberRowsBean.userId.equals(UserSp.getUserId())) {
            holder.tvFollow.setVisibility(View.GONE);
        } else {
            holder.tvFollow.setVisibility(View.VISIBLE);
        }
        // The friend flag selects between the grey followed style and the red follow style. Both
        // branches set colour, text and background so that recycled rows are fully reset.
        if (memberRowsBean.friend) {
            holder.tvFollow.setTextColor(Color.WHITE);
            holder.tvFollow.setText("已关注");
            holder.tvFollow.setBackgroundResource(R.drawable.shape_bg_gray);

        } else {
            holder.tvFollow.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.tv_ff7654));
            holder.tvFollow.setText("关注");
            holder.tvFollow.setBackgroundResource(R.drawable.shape_corners_red);

        }
        holder.tvUserName.setText(memberRowsBean.nickname == null ? "" : memberRowsBean.nickname);
        // A null friendsNum shows as 0. Otherwise the number is appended to the prefix.
        holder.tvLikeCount.setText(memberRowsBean.friendsNum == null ? "粉丝 0" : "粉丝 " + memberRowsBean.friendsNum);

        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onFollowListener != null) {
                    // getAdapterPosition is read at tap time rather than captured at bind time, so
                    // the listener gets the row's current index. RecyclerView returns NO_POSITION
                    // (-1) if the row is no longer bound to data. The adapter does not flip friend
                    // itself: the listener must update the bean and notify the adapter to restyle
                    // the button.
                    onFollowListener.onFollow(holder.getAdapterPosition(), memberRowsBean);
                }
            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteSkip.skipToFansProfile(memberRowsBean.userId);
            }
        });

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Implemented by the screen that performs the follow or unfollow request.
     */
    public interface OnFollowListener {
        void onFollow(int position, MemberRowsBean memberRowsBean);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivAvatar;
        private ImageView ivTalentFlag;
        private TextView tvUserName, tvLikeCount, tvFollow;
        private LinearLayout rootView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            ivTalentFlag = itemView.findViewById(R.id.ivTalentFlag);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvLikeCount = itemView.findViewById(R.id.tvLikeCount);
            tvFollow = itemView.findViewById(R.id.tvFollow);
            rootView = itemView.findViewById(R.id.rootView);
        }
    }
}
