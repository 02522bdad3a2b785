/*
 * Fills each fans row with a user's head photo, loaded by Glide with the shared head-image options
 * into the row's icon. BaseQuickAdapter inflates the given row layout and calls convert once for
 * each bound position.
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

public class SocialMineFansAdapter extends BaseQuickAdapter<SocialMineBean.StarNameModel, BaseViewHolder> {

    /**
     * Used only for Glide.with, which ties each image request to this context's lifecycle.
     */
    private Context context;

    public SocialMineFansAdapter(List<SocialMineBean.StarNameModel> data, Context context) {
        super(R.layout.item_social_mine_fans, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SocialMineBean.StarNameModel item) {
        // For a null item no image is loaded, and the icon is cleared so a recycled row does
        // not keep whatever it showed last.
        if (item != null) {
            // Async load into the row's icon, so when a row is recycled Glide swaps this row's
            // request in for the old one on the same view.
            Glide.with(context).load(item.getPhoto())
                    .apply(GlideOptions.userHeadImgOptions())
                    .into((ImageView) helper.getView(R.id.icon));
        } else {
            ImageView icon = (ImageView) helper.getView(R.id.icon);
            Glide.with(context).clear(icon);
            icon.setImageDrawable(null);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


}
