/*
 * Loads an image URL into an ImageView through Glide, using RequestOptions supplied by the caller.
 */
package com.cyrivan.commonlib.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class GlideUtil {


    public static void loadImage(Context context, String url, RequestOptions options, ImageView imageView) {
        // A null context skips the load, so the view keeps whatever it already shows.
        if (context == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
