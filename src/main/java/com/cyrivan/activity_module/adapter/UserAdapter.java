/*
 * Shows members as an avatar plus nickname in one of two row layouts chosen by type; tapping a row
 * opens the member's fans profile through RouteSkip. The list field is public and holds the
 * caller's list, so outside code can read or swap it.
 */
package com.cyrivan.activity_module.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivan.activity_module.R;
import com.cyrivan.commonlib.RouteSkip;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.ArrayList;
import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {

    /**
     * The initial empty ArrayList is replaced by the constructor argument; getItemCount calls
     * size() on it directly, so it must not be null.
     */
    public List<MemberRowsBean> list = new ArrayList<>();

    /**
     * 1 selects layout_user_all_item and 2 selects layout_user_reward_item. Both layouts must
     * contain the imageView and user_name ids, because the same holder looks them up.
     */
    private int type;

    public UserAdapter(int type, List<MemberRowsBean> list) {
        this.type = type;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type values 1 and 2 inflate a row.
        if (type == 1) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_all_item, parent, false));
        } else if (type == 2) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_reward_item, parent, false));
        }
        return null;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final MemberRowsBean bean = list.get(position);

                    Glide.with(holder.itemView)
                            .load(bean.photo)
                            .apply(GlideOptions.userHeadImgOptions())
                            .into(holder.imageView);


        holder.userName.setText(bean.nickname);

        // The whole row is clickable, and each bind captures its own bean's userId.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteSkip.skipToFansProfile(bean.userId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        TextView userName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            userName = itemView.findViewById(R.id.user_name);

        }
    }
}
