/*
 * Single entry point for image loading that implements the strategy interface by forwarding each
 * call to one held ImageLoaderStrategy. getInstance() creates a GlideImageLoaderStrategy on first
 * use when none is set, so the public path always has a delegate before any call. A test-only
 * overload replaces the delegate on the same shared instance. Besides forwarding, init() stores
 * the application context first, setAppConfig() merges settings into the shared ImageLoaderConfig,
 * and openLogcat() toggles XLog output.
 */
package com.dorvinia.cylavik.library;

import android.app.Notification;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.google.common.annotations.VisibleForTesting;
import com.dorvinia.cylavik.library.glide.listener.ImageLoadingListener;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import java.io.File;
import java.util.List;

/**
 * 加载器
 *
 */

public class LZImageLoader implements ImageLoaderStrategy{

        /**
         * Created eagerly when the class loads; the delegate is filled in later by getInstance().
         */
        private static final LZImageLoader INSTANCE = new LZImageLoader();
        /**
         * Every interface method reads this field, so it must be set through getInstance() or
         * getInstance(ImageLoaderStrategy) before use.
         */
        private ImageLoaderStrategy loaderstrategy;

    /**
     * Sets the Glide strategy only while the field is null, so a strategy installed earlier
     * through the test overload is kept.
     */
    public static LZImageLoader getInstance() {
        if (INSTANCE.loaderstrategy == null) {
            INSTANCE.loaderstrategy=getDefaultImageLoaderStrategy();
        }
        return INSTANCE;
    }

    @VisibleForTesting
    static LZImageLoader getInstance(ImageLoaderStrategy loaderStrategy) {
        INSTANCE.loaderstrategy = loaderStrategy;
        return INSTANCE;
    }

    private static ImageLoaderStrategy getDefaultImageLoaderStrategy() {
        return new GlideImageLoaderStrategy();
    }

    @Override
    public void displayImage(String url, ImageView imageView, ImageLoaderOptions options) {
        loaderstrategy.displayImage(url,imageView,options);
    }

    @Override
    public void displayImage(int resId, ImageView imageView, ImageLoaderOptions options) {
        loaderstrategy.displayImage(resId,imageView,options);
    }

    @Override
    public void displayImage(String url, ImageView imageView) {
        loaderstrategy.displayImage(url,imageView);
    }

    @Override
    public void displayImage(int resId, ImageView imageView) {
        loaderstrategy.displayImage(resId,imageView);
    }

    @Override
    public void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        loaderstrategy.displayImage(url,imageView,listener);
    }

    @Override
    public void displayImage(String url, ImageView imageView, ImageLoaderOptions options, ImageLoadingListener listener) {
        loaderstrategy.displayImage(url,imageView,options,listener);
    }

    @Override
    public void displayNotificationImage(String url, RemoteViews remoteViews, int viewId, Notification notification, int notificationId) {
        loaderstrategy.displayNotificationImage(url,remoteViews,viewId,notification,notificationId);

    }

    @Override
    public void displayImageWithoutChangeUrl(String url, ImageView imageView) {
        loaderstrategy.displayImageWithoutChangeUrl(url,imageView);
    }

    @Override
    public void displayImageWithoutChangeUrl(String url, ImageView imageView, ImageLoaderOptions options) {
        loaderstrategy.displayImageWithoutChangeUrl(url,imageView,options);
    }

    @Override
    public void displayImageWithoutChangeUrl(String url, ImageView imageView, ImageLoadingListener listener) {
        loaderstrategy.displayImageWithoutChangeUrl(url,imageView,listener);
    }

    @Override
    public void displayImageWithoutChangeUrl(String url, ImageView imageView, ImageLoaderOptions options, ImageLoadingListener listener) {
        loaderstrategy.displayImageWithoutChangeUrl(url,imageView,options,listener);
    }

    @Override
    public void loadImage(String url, ImageLoadingListener loadingListener) {
        loaderstrategy.loadImage(url,loadingListener);
    }

    @Override
    public void loadImage(String url, ImageLoaderOptions options, ImageLoadingListener loadingListener) {
        loaderstrategy.loadImage(url,options,loadingListener);
    }

    @Override
    public void loadImage(String url, ImageLoaderOptions.ImageSize options, ImageLoadingListener loadingListener) {
        loaderstrategy.loadImage(url,options,loadingListener);
    }

    @Override
    public void loadImage(String url, ImageLoaderOptions.ImageSize size, ImageLoaderOptions options, ImageLoadingListener loadingListener) {
        loaderstrategy.loadImage(url,size,options,loadingListener);
    }

    @Override
    public void init(Context context) {
        // The application context is stored before the strategy initializes, so code reached from
        // the strategy's init can already get it; using getApplicationContext() avoids keeping an
        // Activity alive.
        ApplicationContext.init(context.getApplicationContext());
        loaderstrategy.init(context);
    }

    @Override
    public void init(Context context, String appId) {
        // Same order as init(Context): the shared application context first, then the strategy
        // with the app id.
        ApplicationContext.init(context.getApplicationContext());
        loaderstrategy.init(context,appId);
    }

    @Override
    public void clearMemory() {
        loaderstrategy.clearMemory();
    }

    @Override
    public void clearDiskCache() {
        loaderstrategy.clearDiskCache();
    }

    @Nullable
    @Override
    public File getDiskCacheFile(String url) {
        return loaderstrategy.getDiskCacheFile(url);
    }

    @Override
    public void getDiskCacheFile(String url, RequestDiskCacheListener listener) {
        loaderstrategy.getDiskCacheFile(url,listener);

    }

    @Override
    public void pauseRequests() {
        loaderstrategy.pauseRequests();
    }

    @Override
    public void resumeRequests() {
        loaderstrategy.resumeRequests();
    }

    @Override
    public void clearTask(View targetView) {
        loaderstrategy.clearTask(targetView);

    }

    @Override
    public void setCdn(String key, List<String> cdns) {
        loaderstrategy.setCdn(key,cdns);
    }

    /**
     * Merges through ImageLoaderConfig.setAppConfig(): primitive values are all replaced, while
     * the listener, resize rule and URL are replaced only when non-null.
     */
    public void setAppConfig(ImageLoaderConfig appConfig) {
        ImageLoaderConfig.getInstance().setAppConfig(appConfig);
    }

    public void openLogcat(boolean openLogcat) {
        // Sets a static flag on XLog, so it affects logging for the whole process, not just this
        // loader.
        XLog.isOpenLogcat = openLogcat;
    }

    /**
     * 请求缓存文件的结果
     */
    public interface RequestDiskCacheListener {
        void onFetchCacheSuccess(File file);
        void onFetchCacheFail();
    }

}
