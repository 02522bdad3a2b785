/*
 * Shows each image URL of a post as a grid cell loaded by Glide. Tapping a cell opens the image
 * pager on this adapter's whole URL list, starting at the tapped cell.
 */
package com.galrafen.you.plan.community;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrafen.you.plan.R;
import com.galrafen.you.plan.photopicker.ImagePagerActivity;

import java.util.List;

public class SocialRecommendItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Activity context;

    public SocialRecommendItemAdapter(List<String> data, Activity context) {
        super(R.layout.item_social_recommend_image, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.image);
        Glide.with(context).load(item).into(imageView);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout position is read at tap time and used as the pager's start index, so
                // tapping the third cell opens the pager at index 2 of the full list.
                ImagePagerActivity.newInstance(context, getData(), helper.getLayoutPosition());
            }
        });
    }
}
