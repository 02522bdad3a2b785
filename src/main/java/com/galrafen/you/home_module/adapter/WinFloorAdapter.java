/*
 * Shows one row per prize-floor user: a round avatar, an optional badge picked by the user's type,
 * and the floor number with the 楼 suffix. RecyclerView calls onCreateViewHolder to inflate
 * item_win_floor and cache its views in ViewHolder, then calls onBindViewHolder to fill a cached
 * row from the list entry at that position. Tapping the avatar opens the /mine2/fans_info route
 * through ARouter, passing that entry's userId.
 */
package com.galrafen.you.home_module.adapter;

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
import com.galrafen.you.home_module.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DetailFloorBean;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WinFloorAdapter extends RecyclerView.Adapter<WinFloorAdapter.ViewHolder> {

    /**
     * Held by reference from the constructor and read on every bind and count, so it must not be
     * null.
     */
    private List<DetailFloorBean.PrizeFloorsUserListBean> prizeFloorsUserList;

    public WinFloorAdapter(List<DetailFloorBean.PrizeFloorsUserListBean> prizeFloorsUserList) {
        this.prizeFloorsUserList = prizeFloorsUserList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_win_floor, parent, false);
        return new WinFloorAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click listener below can capture it and navigate with this row's userId.
        final DetailFloorBean.PrizeFloorsUserListBean pList = prizeFloorsUserList.get(position);
        //加载头像
        Glide.with(holder.rootView)
                .load(pList.photo)
                .apply(GlideOptions.campaignsCoverOptions())
                .into(holder.imgHead);
        //加载角标
        holder.imgV.setVisibility(View.GONE);
        // The badge was hidden just above, so a recycled row never keeps an old badge when type is
        // null or outside 0 to 3. The null check also keeps the switch from unboxing a null
        // Integer.
        if (pList.type != null) {
            switch (pList.type) {
                case 0:
                    holder.imgV.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.imgV.setVisibility(View.VISIBLE);
                    holder.imgV.setImageResource(R.mipmap.ic_v);

                    break;
                case 2:
                    holder.imgV.setVisibility(View.VISIBLE);
                    holder.imgV.setImageResource(R.mipmap.ic_talent);

                    break;
                case 3:
                    holder.imgV.setVisibility(View.VISIBLE);
                    holder.imgV.setImageResource(R.mipmap.in);

                    break;
            }
        }
        //设置楼层
        holder.tvFloorNum.setText(pList.commentsStorey + "楼");

        // A new listener is set on every bind, replacing the one from the row's earlier position.
        // Without that, a recycled row would open the wrong user.
        holder.imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 粉丝空间详情
                ARouter.getInstance().build("/mine2/fans_info")
                        .withString("userId", pList.userId)
                        .navigation();

            }
        });

    }


    @Override
    public int getItemCount() {
        // Gives the row count; an empty list shows no rows.
        return prizeFloorsUserList.size();
    }

    /**
     * Looks up the row's views once when it is created, so binds need no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView imgHead;            //头像
        private ImageView imgV;                     //角标
        private TextView tvFloorNum;                //楼层数
        /**
         * Used as the Glide request scope in onBindViewHolder.
         */
        private LinearLayout rootView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView.findViewById(R.id.rootView);
            imgHead = (CircleImageView) itemView.findViewById(R.id.ivAvatar);
            imgV = (ImageView) itemView.findViewById(R.id.ivV);

            tvFloorNum = (TextView) itemView.findViewById(R.id.win_floor_num);

        }
    }
}
