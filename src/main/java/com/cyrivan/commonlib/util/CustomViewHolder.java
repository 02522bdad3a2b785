/*
 * Builds one banner page: the banner calls createView to make a center-cropped ImageView, then
 * onBind to load that page's data into it with Glide. Both use the imageView field, so createView
 * must run before onBind.
 */
package com.cyrivan.commonlib.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ms.banner.holder.BannerViewHolder;

/**
 * A banner page showing one picture: a drawable/mipmap id or an image URL.
 */
public class CustomViewHolder implements BannerViewHolder<Object> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, Object data) {
        Glide.with(context).load(data).into(imageView);
    }
}
