/*
 * Shows each user as a head photo plus a name, loaded through Glide with the shared head-image
 * options. BaseQuickAdapter inflates the row layout passed to super and calls convert for each
 * bound position.
 */
package com.galrafen.you.plan.community;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrafen.you.plan.R;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SocialMineBean;
import com.cyrivan.commonlib.util.GlideOptions;

import java.util.List;

public class SocialMineFansUserAdapter extends BaseQuickAdapter<SocialMineBean.StarNameModel, BaseViewHolder> {

    private Context context;

    public SocialMineFansUserAdapter(List<SocialMineBean.StarNameModel> data, Context context) {
        super(R.layout.item_social_mine_fans_user, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SocialMineBean.StarNameModel item) {
        // For a null item no image request is started.
        if (item != null) {
            Glide.with(context).load(item.getPhoto())
                    .apply(GlideOptions.userHeadImgOptions())
                    .into((ImageView) helper.getView(R.id.icon));
        }
        // A null item gets an empty name, so a recycled row does not keep the previous user's
        // name.
        helper.setText(R.id.name, item != null ? item.getName() : "");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


}
