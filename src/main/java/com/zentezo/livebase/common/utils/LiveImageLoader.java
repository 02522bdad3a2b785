/*
 * Wraps LZImageLoader behind a fluent Builder obtained from with(). Option calls forward to an
 * ImageLoaderOptions.Builder, and load(...) picks either a URL or a drawable id. into(ImageView)
 * builds the options and dispatches to the resource, local-file or network path, after skipping
 * views without a context and activities that are finishing or destroyed. into(listener) hands the
 * URL and options to the loader for a bitmap callback instead of a view. prload warms Glide's
 * cache for a URL independently of the builder's state.
 */
package com.zentezo.livebase.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvinia.cylavik.library.ImageLoaderOptions;
import com.dorvinia.cylavik.library.LZImageLoader;
import com.dorvinia.cylavik.library.glide.listener.ImageLoadingListener;
import com.dorvinia.cylavik.library.glide.transformation.RoundedCornersTransformation;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

/**
 * 本地图片或网络图片加载器
 *
 * <p>根据url来判断是本地图还是网络图；
 *
 * <p>url为null时，默认为本地图，并通过drawableId加载；
 *
 * <p>url不为null时，自动判断是本地图还是网络图；
 */
public class LiveImageLoader {
    public static final class Builder {

        /**
         * 不为null时，按url加载
         */
        private String url;

        /**
         * 当{@link #url}为null时，有效；通过资源id加载，认为是本地图
         */
        private int drawableId;

        /**
         * Collects display options; options() builds them at dispatch time, so every option call
         * must come before into.
         */
        private ImageLoaderOptions.Builder realBuilder;
        private ImageLoadingListener mLoadingListener;

        private Builder() {
            realBuilder = new ImageLoaderOptions.Builder();
        }

        /**
         * load(String) and load(int) each reset the other's field, so only the last call counts.
         */
        public final Builder load(String url) {
            this.url = url;
            this.drawableId = 0;
            return this;
        }

        public final Builder load(int drawableId) {
            this.drawableId = drawableId;
            this.url = null;
            return this;
        }

        public final Builder placeholder(int resourceId) {
            realBuilder.placeholder(resourceId);
            return this;
        }

        public final Builder placeholder(Drawable drawable) {
            realBuilder.placeholder(drawable);
            return this;
        }

        public final Builder centerCrop() {
            realBuilder.centerCrop();
            return this;
        }

        public final Builder fitCenter() {
            realBuilder.fitCenter();
            return this;
        }

        public final Builder asBitmap() {
            realBuilder.asBitmap();
            return this;
        }

        public final Builder asGif() {
            realBuilder.asGif();
            return this;
        }

        public final Builder diskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy cacheStrategy) {
            realBuilder.diskCacheStrategy(cacheStrategy);
            return this;
        }

        public final Builder dontAnimate() {
            realBuilder.dontAnimate();
            return this;
        }

        public final Builder error(int resourceId) {
            realBuilder.error(resourceId);
            return this;
        }

        public final Builder error(Drawable drawable) {
            realBuilder.error(drawable);
            return this;
        }

        public final Builder override(ImageLoaderOptions.ImageSize imageSize) {
            realBuilder.override(imageSize.getWidth(), imageSize.getHeight());
            return this;
        }

        public final Builder override(int width, int height) {
            realBuilder.override(width, height);
            return this;
        }

        public final Builder circle() {
            realBuilder.circle();
            return this;
        }

        public final Builder roundCorner(int radius) {
            realBuilder.roundCorner(radius);
            return this;
        }

        public final Builder roundCorner(RoundedCornersTransformation.CornerType cornerType, int radius) {
            realBuilder.roundCorner(cornerType, radius);
            return this;
        }

        public final Builder listener(ImageLoadingListener listener) {
            mLoadingListener = listener;
            return this;
        }

        /**
         * Uses the application context and caches only the source data on disk. It ignores url,
         * drawableId and realBuilder.
         */
        public final Builder prload(String url) {
            Glide.with(ApplicationContext.getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .preload();
            return this;
        }

        /**
         * 将图片显示到ImageView
         *
         * @param imageView ImageView控件
         */
        public final void into(final ImageView imageView) {
            if (imageView == null || imageView.getContext() == null) {
                Ln.e("%s ImageView  or ImageView.getContext is null : %s",
                        LOG_TAG,
                        imageView);
                return;
            }
            // Only an Activity context can be checked for finishing; any other context goes
            // straight to loading.
            if (imageView.getContext() instanceof Activity) {
                Activity activity = (Activity) imageView.getContext();
                if (activity.isFinishing()) {
                    Ln.e("%s Activity isFinishing or isDestroyed: %s",
                            LOG_TAG,
                            activity);
                    return;
                }
                // isDestroyed exists only from API 17, so older devices rely on the isFinishing
                // check alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                    Ln.e("%s Activity isFinishing or isDestroyed: %s",
                            LOG_TAG,
                            activity);
                    return;
                }
            }
            try {
                // A null url selects the drawable id path; a listener set on this path is not
                // called, and only an exception is logged.
                if (url == null) {
                    if (mLoadingListener != null) {
                        Ln.e(new Exception("LoadingListener on local resource is not support yet"));
                    }
                    LZImageLoader.getInstance().displayImage(drawableId, imageView, options());
                } else {
                    if (mLoadingListener == null) {
                        // Network and file loads always get a listener, falling back to the shared
                        // no-op adapter.
                        mLoadingListener = ImageLoadingAdapter.DEFAULT;
                    }
                    if (url.indexOf("file://") == 0) {
                        LZImageLoader.getInstance().displayImageWithoutChangeUrl(url,
                                imageView,
                                options(),
                                mLoadingListener);
                    } else {
                        // The checked URL is written back to the field, so a later into call on
                        // this builder reuses it.
                        url =  UrlUtils.checkUrl(url);
                        LZImageLoader.getInstance().displayImage(url, imageView, options(), mLoadingListener);
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * 将数据结果回调给listener
         *
         * @param listener 自定义回调，用于获得图片的Bitmap
         */
        public final void into(ImageLoadingListener listener) {
            // Passes url as it is, null included, with no checkUrl and no context checks.
            LZImageLoader.getInstance().loadImage(url, options(), listener);
        }

        private ImageLoaderOptions options() {
            return realBuilder.build();
        }
    }

    /**
     * A listener whose callbacks do nothing; subclasses can override only the ones they need.
     */
    public static class ImageLoadingAdapter implements ImageLoadingListener {
        private static final ImageLoadingAdapter DEFAULT = new ImageLoadingAdapter();

        @Override
        public void onException(String imageUrl, View view, Exception exception) {
        }

        @Override
        public void onResourceReady(String imageUrl, View view, Bitmap loadedImage) {
        }
    }

    public static Builder with() {
        return new Builder();
    }

    private static final String LOG_TAG = "LiveImageLoader";

    private LiveImageLoader() {
    }
}
