/*
 * Shows live-room cards in a RecyclerView, one LiveCardInfo per row, filling each row's image,
 * titles, tag and listener count. Tapping a row first logs the stored user into LzLiveClient when
 * a user id is present. It then asks the same client to enter that card's room from the held
 * Activity.
 */
package com.galrafen.you.home_module.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentezo.live.sdk.LzLiveClient;
import com.zentezo.live.sdk.liveflow.LiveCardInfo;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.galrafen.you.home_module.R;
import com.galrafen.you.home_module.util.NumberFormatUtils;
import com.cyrivan.commonlib.sp.UserSp;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.List;

public class CommunityLizhiAdapter extends RecyclerView.Adapter<CommunityLizhiAdapter.ViewHodler> {
    /**
     * Held by reference, not copied; after the caller changes this list, a notify call is needed
     * before the rows match it again.
     */
    private List<LiveCardInfo> results;
    private Activity context;

    public CommunityLizhiAdapter(Activity activity, List<LiveCardInfo> results) {
        this.context = activity;
        this.results = results;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommunityLizhiAdapter.ViewHodler(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_commounity_lizhi, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHodler hodler, int position) {
        final LiveCardInfo info = results.get(position);
        // The corner arguments are 4dp, 4dp, 0, 0, so only the corners tied to the first two
        // radius slots are rounded; Glide is bound to the Activity, so the load follows its
        // lifecycle.
        Glide.with(context).load(info.image).apply(GlideOptions.displayImageRound(SmartUtil.dp2px(4),SmartUtil.dp2px(4), 0, 0)).into(hodler.image);
        hodler.title.setText(info.title);
        hodler.subTitle.setText(info.subtitle);
        hodler.tag.setText(info.tag);
        // A null or empty tag removes the label from layout instead of leaving a blank gap.
        hodler.tag.setVisibility(TextUtils.isEmpty(info.tag) ? View.GONE : View.VISIBLE);
        hodler.listeners.setText(NumberFormatUtils.toNumber(info.listeners));
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login runs only for a non-null, non-empty id, but enterRoom below runs either
                // way, so a user without an id still opens the room.
                if (UserSp.getUserId() != null && UserSp.getUserId().length() > 0) {
                    LzLiveClient.getDefault().login(UserSp.getUserId(), null);
                }
                LzLiveClient.getDefault().enterRoom("-1", context, info.liveId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView subTitle;
        private TextView tag;
        private TextView listeners;
        private ImageView image;

        public ViewHodler(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.lizhi_image);
            title = itemView.findViewById(R.id.lizhi_title);
            subTitle = itemView.findViewById(R.id.lizhi_title_sub);
            listeners = itemView.findViewById(R.id.lizhi_listeners);
            tag = itemView.findViewById(R.id.lizhi_tag);
        }
    }

}
