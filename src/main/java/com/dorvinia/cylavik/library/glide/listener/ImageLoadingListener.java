package com.dorvinia.cylavik.library.glide.listener;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told when an image load fails or its bitmap is ready.
 */
public interface ImageLoadingListener {
    void onException(String url, View view, Exception e);

    void onResourceReady(String url, View view, Bitmap resource);
}
