/*
 * Shows supporters as circular avatars. Each bind loads the photo with Glide, shows the
 * certification badge when officialCertification is true, and makes avatar taps open the fans-info
 * page with the supporter's userId. Only the avatar, not the whole row, receives the click.
 */
package com.cyrivan.activity_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.cyrivan.activity_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PartnerBean;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SupportPersonAdapter extends RecyclerView.Adapter<SupportPersonAdapter.ViewHolder> {

    /**
     * Read by position; getItemCount calls size() on it directly, so the list must not be null.
     */
    private List<PartnerBean> results;

    public SupportPersonAdapter(List<PartnerBean> results) {
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_person, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PartnerBean supportDataBean = results.get(position);
        Glide.with(holder.itemView).load(supportDataBean.photo).apply(GlideOptions.optionsFor173()).into(holder.ivAvatar);
        // Replaced on every bind so the captured bean always matches the current position.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/mine2/fans_info")
                        .withString("userId",supportDataBean.userId).navigation();
            }
        });
        // INVISIBLE keeps the badge's space, so avatars stay aligned whether or not they are
        // certified.
        holder.ivV.setVisibility(supportDataBean.officialCertification ? View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivAvatar;
        private ImageView ivV;
        ViewHolder(@NonNull View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            ivV = view.findViewById(R.id.ivV);
        }
    }
}
