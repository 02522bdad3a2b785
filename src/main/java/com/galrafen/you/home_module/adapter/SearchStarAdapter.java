/*
 * Shows star search results as rows with an avatar, an optional badge, a name and a follow button.
 * Follow state is not stored on each star: a row looks followed when its uuid appears in fList, a
 * separate list of followed uuids supplied through setfList. Follow taps go to the optional
 * OnFocusListener with the row's current position, and tapping the rest of the row opens the
 * star's profile.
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
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.util.GlideOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchStarAdapter extends RecyclerView.Adapter<SearchStarAdapter.ViewHolder> {
    private List<StarBean> results;
    /**
     * Starts empty, so every row shows the unfollowed style until setfList is called.
     */
    private List<String> fList = new ArrayList<>();
    private OnFocusListener onFocusListener;

    public SearchStarAdapter(List<StarBean> results) {
        this.results = results;
    }

    /**
     * Only swaps the list reference and does not redraw. Callers must notify the adapter
     * afterwards for visible rows to change style.
     */
    public void setfList(List<String> fList) {
        this.fList = fList;
    }

    public void setOnFocusListener(OnFocusListener onFocusListener) {
        this.onFocusListener = onFocusListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_star, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StarBean starBean = results.get(position);
        Glide.with(holder.itemView).load(starBean.photo).apply(GlideOptions.userHeadImgOptions()).into(holder.ivAvatar);
        // "0" hides the badge and "1" shows it. A null or any other value hides it too, so a
        // recycled row never keeps another star's badge.
        if (starBean.enter != null && starBean.enter.equals("0")) {
            //非活动家
            holder.ivTalentFlag.setVisibility(View.GONE);

        } else if (starBean.enter != null && starBean.enter.equals("1")) {
            holder.ivTalentFlag.setVisibility(View.VISIBLE);
            holder.ivTalentFlag.setImageResource(R.mipmap.in);

        } else {
            holder.ivTalentFlag.setVisibility(View.GONE);
        }
        // List.contains compares with equals, so the uuids in fList must match starBean.uuid
        // exactly. A null uuid matches only if fList holds a null entry.
        if (fList.contains(starBean.uuid)) {
            holder.tvFollow.setTextColor(Color.WHITE);
            holder.tvFollow.setText("已关注");
            holder.tvFollow.setBackgroundResource(R.drawable.shape_bg_gray);

        } else {
            holder.tvFollow.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.tv_ff7654));
            holder.tvFollow.setText("关注");
            holder.tvFollow.setBackgroundResource(R.drawable.shape_corners_red);

        }

        // A null name is shown as an empty string so a recycled row does not keep the previous
        // star's name.
        holder.tvStarName.setText(starBean.name == null ? "" : starBean.name);

        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onFocusListener != null) {
                    // The position is read at tap time and can be NO_POSITION (-1) if the row has
                    // been unbound. The listener is optional: with none set, taps on the follow
                    // button do nothing.
                    onFocusListener.onFocus(holder.getAdapterPosition(), starBean);
                }
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteSkip.skipToStarsProfile(starBean.uuid);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No header row, so the count equals the list size. The list passed to the constructor
        // must be non-null.
        return results.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivAvatar;
        private ImageView ivTalentFlag;
        private TextView tvStarName, tvFollow;
        private LinearLayout rootView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            ivTalentFlag = itemView.findViewById(R.id.ivTalentFlag);
            tvStarName = itemView.findViewById(R.id.tvStarName);
            tvFollow = itemView.findViewById(R.id.tvFollow);
            rootView = itemView.findViewById(R.id.rootView);

        }
    }

    /**
     * Implemented by the screen that performs the follow request and then updates fList.
     */
    public interface OnFocusListener {
        void onFocus(int position, StarBean starBean);
    }
}
