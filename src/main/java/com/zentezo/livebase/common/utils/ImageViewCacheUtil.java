/*
 * Pools ImageViews for reuse. addImageView resets a view and appends a weak reference to it to a
 * shared list. getImageView takes the oldest entry, or creates a new view when the list is empty
 * or the pooled view was already collected.
 */
package com.zentezo.livebase.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.dorvinia.cylavik.library.LZImageLoader;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class ImageViewCacheUtil {

    public static LinkedList<WeakReference<ImageView>> mLevelImageViewCacheList
            = new LinkedList<>();

    /**
     * 获取ImageView，如果有缓存，直接取之后删除缓存引用，如果无缓存，直接new
     */
    public static ImageView getImageView(Context context) {
        ImageView levelImageView = null;
        if (!mLevelImageViewCacheList.isEmpty()) {
            // The entry is removed even if its view is gone, so each call discards at most one
            // stale reference.
            WeakReference<ImageView> weakReference = mLevelImageViewCacheList.removeFirst();

            if (weakReference != null) {
                levelImageView = weakReference.get();
            }
        }
        if (levelImageView == null) {
            levelImageView = new ImageView(context);
        }
        return levelImageView;
    }

    /**
     * 把ImageView加入缓存，方便其他地方直接取用
     */
    public static void addImageView(ImageView levelImageView) {
        // Clears the loader's task for the view and blanks its image and background before
        // pooling, so the next user starts from an empty view.
        LZImageLoader.getInstance().clearTask(levelImageView);
        levelImageView.setImageBitmap(null);
        levelImageView.setBackgroundResource(0);
        mLevelImageViewCacheList.add(new WeakReference<>(levelImageView));
    }

}
