/*
 * Lists partners with avatar, nickname, verification badge and time. Tapping a row opens that
 * user's page through an ARouter path carrying userId.
 */
package com.cyrivan.activity_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.cyrivan.activity_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PartnerBean;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PersonAdapter extends RecyclerView.Adapter<PersonAdapter.ViewHolder> {
    /**
     * Must be non-null, because getItemCount calls size on it without a check.
     */
    private List<PartnerBean> results;

    public PersonAdapter(List<PartnerBean> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PartnerBean partnerBean = results.get(position);
        Glide.with(holder.itemView).load(partnerBean.photo).apply(GlideOptions.optionsFor173()).into(holder.ivAvatar);
        // A null nickname shows as an empty string.
        holder.tvUserName.setText(partnerBean.nickname == null ? "" : partnerBean.nickname);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the bound partner, so a tap navigates with that row's userId.
                ARouter.getInstance().build("/mine2/fans_info").withString("userId", partnerBean.userId).navigation();
            }
        });
        // INVISIBLE rather than GONE keeps the name line aligned whether or not the badge shows.
        holder.ivV.setVisibility(partnerBean.officialCertification ? View.VISIBLE : View.INVISIBLE);
        holder.tvTime.setText(partnerBean.createTime);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivV;
        private CircleImageView ivAvatar;
        private TextView tvUserName;
        private LinearLayout rootView;
        private TextView tvTime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivV = itemView.findViewById(R.id.ivV);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            rootView = itemView.findViewById(R.id.rootView);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
