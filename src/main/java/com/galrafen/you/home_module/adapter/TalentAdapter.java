/*
 * Binds TalentRowsBean entries into item_talent rows showing avatar, name, intro, follow label,
 * like, fan and creation counts, and a badge chosen by user type. Each row also holds an inner
 * RecyclerView filled by a new TalentArticleAdapter built from that entry's contentUrls. Taps on
 * the follow label go to the OnFollowListener passed to the constructor, and taps on the row open
 * the user's profile through RouteSkip.
 */
package com.galrafen.you.home_module.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvpElement.databean_new.response.TalentRowsBean;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TalentAdapter extends RecyclerView.Adapter<TalentAdapter.ViewHolder> {

    private List<TalentRowsBean> results;
    private OnFollowListener onFollowListener;

    public TalentAdapter(List<TalentRowsBean> results, OnFollowListener onFollowListener) {
        this.results = results;
        this.onFollowListener = onFollowListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talent, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TalentRowsBean talentRowsBean = results.get(position);
        // Hides the follow label on the signed-in user's own entry. UserSp.getUserId() is
        // dereferenced here, so it must not be null.
        holder.tvFollow.setVisibility(UserSp.getUserId().equals(talentRowsBean.userId) ? View.GONE : View.VISIBLE);
        Glide.with(holder.itemView)
                .load(talentRowsBean.photo)
                .apply(GlideOptions.userHeadImgOptions())
                .into(holder.ivAvatar);
        // Null fields fall back to placeholder text. For example, a null loveNums shows "喜欢 0" and
        // 12 shows "喜欢 12", and the fan and creation counts follow the same pattern.
        holder.tvUserName.setText(talentRowsBean.nickname == null ? "" : talentRowsBean.nickname);
        holder.tvDescription.setText(TextUtils.isEmpty(talentRowsBean.autograph) ? "简介：主人很懒，空空如也~" : "简介：" + talentRowsBean.autograph);
        holder.tvFollow.setText(talentRowsBean.friend ? "已关注" : "关注");
        holder.tvLikeCount.setText(talentRowsBean.loveNums == null ? "喜欢 0" : "喜欢 " + talentRowsBean.loveNums);
        holder.tvFansCount.setText(talentRowsBean.fansNums == null ? "粉丝 0" : "粉丝 " + talentRowsBean.fansNums);
        //根据用户类型显示标识
        if (talentRowsBean.type != null && talentRowsBean.type == 2) {
            holder.ivTalentFlag.setVisibility(View.VISIBLE);
            holder.ivTalentFlag.setImageResource(R.mipmap.ic_talent);
        } else if (talentRowsBean.type != null && talentRowsBean.type == 1) {
            holder.ivTalentFlag.setVisibility(View.VISIBLE);
            holder.ivTalentFlag.setImageResource(R.mipmap.ic_v);
        } else if (talentRowsBean.type != null && talentRowsBean.type == 3) {
            holder.ivTalentFlag.setVisibility(View.VISIBLE);
            holder.ivTalentFlag.setImageResource(R.mipmap.in);
        } else {
            holder.ivTalentFlag.setVisibility(View.GONE);
        }
        // Builds a fresh inner adapter on every bind. When contentUrls exists but its rows list is
        // empty, both bottom backgrounds are hidden and the empty list stays visible.
        if (talentRowsBean.contentUrls != null && talentRowsBean.contentUrls.rows != null) {
            TalentArticleAdapter talentArticleAdapter = new TalentArticleAdapter(talentRowsBean.contentUrls, talentRowsBean.userId);
            holder.rvArticle.setAdapter(talentArticleAdapter);
            if (talentRowsBean.contentUrls.rows.size() > 0) {
                holder.viewBottomBg.setVisibility(View.VISIBLE);
            } else {
                holder.viewBottomBg.setVisibility(View.GONE);
            }
            holder.rvArticle.setVisibility(View.VISIBLE);
            holder.viewBottomBg1.setVisibility(View.GONE);
        } else {
            holder.rvArticle.setVisibility(View.GONE);
            holder.viewBottomBg.setVisibility(View.GONE);
            holder.viewBottomBg1.setVisibility(View.VISIBLE);
        }
        holder.tvArticleCount.setText(talentRowsBean.contentNums == null ? "创作 0" : "创作 " + talentRowsBean.contentNums);
        // The position is read with getAdapterPosition when tapped rather than captured at bind,
        // while the bean is the one captured at bind.
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFollowListener != null) {
                    onFollowListener.onFollow(holder.getAdapterPosition(), talentRowsBean);
                }
            }
        });
        // Any tap on the row outside the follow label opens this user's profile.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteSkip.skipToFansProfile(talentRowsBean.userId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public interface OnFollowListener {
        void onFollow(int position, TalentRowsBean talentRowsBean);
    }

    /**
     * Looks up each view once when the row is created so binds reuse the references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView ivAvatar;
        private TextView tvUserName;
        private TextView tvDescription;
        private TextView tvFollow;
        private TextView tvLikeCount;
        private TextView tvFansCount;
        private TextView tvArticleCount;
        private ConstraintLayout rootView;
        private ImageView ivTalentFlag;
        private RecyclerView rvArticle;
        private View viewBottomBg;
        private View viewBottomBg1;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvFollow = itemView.findViewById(R.id.tvFollow);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvLikeCount = itemView.findViewById(R.id.tvLikeCount);
            tvFansCount = itemView.findViewById(R.id.tvFansCount);
            tvArticleCount = itemView.findViewById(R.id.tvArticleCount);
            rootView = itemView.findViewById(R.id.rootView);
            ivTalentFlag = itemView.findViewById(R.id.ivTalentFlag);
            viewBottomBg = itemView.findViewById(R.id.viewBottomBg);
            viewBottomBg1 = itemView.findViewById(R.id.viewBottomBg1);
            rvArticle = itemView.findViewById(R.id.rvArticle);
        }
    }
}
