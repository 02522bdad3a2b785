/*
 * Keeps a pool of spare ImageViews so they can be reused instead of created. Returned views are
 * cleared and held only weakly, so the garbage collector can still reclaim them while they sit in
 * the pool.
 */
package com.zentezo.liveprop.utils;

import android.content.Context;
import android.widget.ImageView;

import com.dorvinia.cylavik.library.LZImageLoader;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class ImageViewCacheUtil {

    /**
     * A static LinkedList used as a FIFO queue: views are appended at the end and taken from the
     * front.
     */
    public static LinkedList<WeakReference<ImageView>> mLevelImageViewCacheList = new LinkedList<WeakReference<ImageView>>();


    public static ImageView getImageView(Context context) {
        ImageView imageView = null;
        if (!mLevelImageViewCacheList.isEmpty()) {
            // The taken entry is removed even if its view was already collected; a fresh ImageView
            // is then made for the given context.
            WeakReference<ImageView> wrf = mLevelImageViewCacheList.removeFirst();
            if (wrf != null) {
                imageView = wrf.get();
            }
        }
        if (imageView == null) {
            imageView = new ImageView(context);
        }
        return imageView;
    }

    public static void addImageView(ImageView imageView) {
        // Cancels pending image loads and drops the bitmap and background, so a reused view shows
        // nothing stale.
        LZImageLoader.getInstance().clearTask(imageView);
        imageView.setImageBitmap(null);
        imageView.setBackgroundResource(0);
        mLevelImageViewCacheList.add(new WeakReference<ImageView>(imageView));
    }
}
