/*
 * Shows user search results as a titled list inside a vlayout DelegateAdapter. Row 0 is a text
 * header, and each later row binds one MemberRowsBean from the list given to the constructor.
 * getItemViewType marks row 0 with R.id.tvSearchTitle, onCreateViewHolder turns that type into a
 * HeaderHolder, and onBindViewHolder maps row p to results.get(p - 1). Tapping a follow button
 * hands the bean to the OnAddFriendListener set by the caller, and tapping the row opens that
 * user's profile through RouteSkip. The keyword from setKeyWords is read only by FootViewHolder
 * when its more-view is clicked.
 */
package com.galrafen.you.home_module.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galrafen.you.home_module.R;
import com.galrafen.you.home_module.SearchMoreTalentActivity;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchUserAdapter extends DelegateAdapter.Adapter {
    /**
     * Receives follow-button taps; it may stay null, and then taps do nothing.
     */
    private OnAddFriendListener onAddFriendListener;
    /**
     * Held by reference from the caller; a null list gives zero rows, and an empty one gives only
     * the header row.
     */
    private List<MemberRowsBean> results;
    /**
     * Read at click time by FootViewHolder, so a later setKeyWords call changes what that click
     * sends.
     */
    private String keyWords;

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public SearchUserAdapter(List<MemberRowsBean> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    public void setOnAddFriendListener(OnAddFriendListener addListener) {
        onAddFriendListener = addListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(Color.parseColor("#fafafa"));
        return helper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Row 0 has view type R.id.tvSearchTitle (see getItemViewType); its header is a bare
        // TextView built in code instead of an inflated layout.
        if (i == R.id.tvSearchTitle) {
            TextView title = new TextView(viewGroup.getContext());
            // Giving the TextView this id lets HeaderHolder's findViewById return the view itself,
            // because a view's findViewById matches its own id first.
            title.setId(R.id.tvSearchTitle);
            return new HeaderHolder(title);
        }
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_user, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.tvSearchTitle.setText("用户");
            // Hidden only when the list is non-null and empty; with a null list getItemCount is 0,
            // so this row is not bound at all.
            headerHolder.tvSearchTitle.setVisibility(results == null || results.size() != 0 ? View.VISIBLE : View.GONE);
        } else if (holder instanceof ViewHolder) {

            // Offset by one for the header: with three results getItemCount is 4, and position 3
            // binds results.get(2).
            final MemberRowsBean memberRowsBean = results.get(position - 1);

            Glide.with(holder.itemView)
                    .load(memberRowsBean.photo)
                    .apply(GlideOptions.userHeadImgOptions())
                    .into(((ViewHolder) holder).ivAvatar);

            // Types 2, 1 and 3 each pick a badge image; any other or null type hides the badge,
            // which also clears a badge left on a recycled holder.
            if (memberRowsBean.type != null && memberRowsBean.type == 2) {
                ((ViewHolder) holder).ivTalentFlag.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).ivTalentFlag.setImageResource(R.mipmap.ic_talent);
            } else if (memberRowsBean.type != null && memberRowsBean.type == 1) {
                ((ViewHolder) holder).ivTalentFlag.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).ivTalentFlag.setImageResource(R.mipmap.ic_v);
            } else if (memberRowsBean.type != null && memberRowsBean.type == 3) {
                ((ViewHolder) holder).ivTalentFlag.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).ivTalentFlag.setImageResource(R.mipmap.in);
            } else {
                ((ViewHolder) holder).ivTalentFlag.setVisibility(View.GONE);
            }

            // No follow button on the logged-in user's own entry; userId must be non-null because
            // equals is called on it.
            if (memberRowsBean.userId.equals(UserSp.getUserId())) {
                ((ViewHolder) holder).tvFollow.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).tvFollow.setVisibility(View.VISIBLE);
            }

            // friend decides the button's look: white text on shape_bg_gray when followed,
            // tv_ff7654 text on shape_corners_red when not; both branches set all three attributes
            // so a recycled holder keeps no old styling.
            if (memberRowsBean.friend) {
                ((ViewHolder) holder).tvFollow.setTextColor(Color.WHITE);
                ((ViewHolder) holder).tvFollow.setText("已关注");
                ((ViewHolder) holder).tvFollow.setBackgroundResource(R.drawable.shape_bg_gray);
            } else {
                ((ViewHolder) holder).tvFollow.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.tv_ff7654));
                ((ViewHolder) holder).tvFollow.setText("关注");
                ((ViewHolder) holder).tvFollow.setBackgroundResource(R.drawable.shape_corners_red);
            }

            ((ViewHolder) holder).tvUserName.setText(memberRowsBean.nickname == null ? "" : memberRowsBean.nickname);

            ((ViewHolder) holder).tvLikeCount.setText(memberRowsBean.friendsNum == null ? "粉丝 0" : "粉丝 " + memberRowsBean.friendsNum);

            ((ViewHolder) holder).tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddFriendListener != null) {
                        // The position is read when clicked, so it follows later inserts or
                        // removals, while the bean is the one captured at bind time.
                        onAddFriendListener.onAddFriend(holder.getAdapterPosition(), memberRowsBean);
                    }
                }
            });

            ((ViewHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteSkip.skipToFansProfile(memberRowsBean.userId);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; null results yield no rows, header included.
        return results == null ? 0 : results.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Using a resource id as the header's view type keeps it distinct from the type the
        // superclass returns for user rows.
        return position == 0 ? R.id.tvSearchTitle : super.getItemViewType(position);
    }

    public interface OnAddFriendListener {
        void onAddFriend(int position, MemberRowsBean bean);
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView tvSearchTitle;

        HeaderHolder(@NonNull View itemView) {
            super(itemView);
            tvSearchTitle = itemView.findViewById(R.id.tvSearchTitle);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivAvatar;
        private TextView tvUserName;
        private TextView tvLikeCount;
        private TextView tvFollow;
        private ImageView ivTalentFlag;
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

    /**
     * Footer holder that opens SearchMoreTalentActivity with the current keyWords under the extra
     * "activityId"; it is non-static so it can read the adapter's keyWords field.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout flMoreView;
        private TextView tvFooter;

        FootViewHolder(@NonNull View itemView) {
            super(itemView);
            flMoreView = itemView.findViewById(R.id.flMoreView);
            tvFooter = itemView.findViewById(R.id.tvFooter);
            tvFooter.setText(R.string.more_talent);
            flMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), SearchMoreTalentActivity.class);
                    intent.putExtra("activityId", keyWords);
                    view.getContext().startActivity(intent);
                }
            });
        }
    }
}
