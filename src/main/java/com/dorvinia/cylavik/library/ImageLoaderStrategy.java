package com.dorvinia.cylavik.library;

import android.app.Notification;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.dorvinia.cylavik.library.glide.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;

/**
 * Backend contract behind LZImageLoader, which forwards every call to one implementation
 * unchanged. getDiskCacheFile(String) may return null, so callers must check the result. The
 * overload taking a RequestDiskCacheListener reports its result through that callback instead of a
 * return value. In the three-argument loadImage overload, the parameter named options is an
 * ImageSize, not an ImageLoaderOptions. The displayImageWithoutChangeUrl variants take the url as
 * given.
 */
public interface ImageLoaderStrategy {

    /**
     * 显示图片
     * @param url
     * @param imageView
     * @param options
     */
    void displayImage(String url, ImageView imageView, ImageLoaderOptions options);

    /**
     * 显示图片
     * @param resId
     * @param imageView
     * @param options
     */
    void displayImage(int resId, ImageView imageView, ImageLoaderOptions options);

    /**
     * 显示图片
     * @param url
     * @param imageView
     */
    void displayImage(String url, ImageView imageView);

    /**
     * 显示图片
     * @param resId
     * @param imageView
     */
    void displayImage(int resId, ImageView imageView);

    /**
     * 显示图片
     * @param url
     * @param imageView
     */
    void displayImage(String url, ImageView imageView, ImageLoadingListener listener);

    /**
     * 显示图片
     * @param url
     * @param imageView
     */
    void displayImage(String url, ImageView imageView, ImageLoaderOptions options, ImageLoadingListener listener);

    /**
     * 显示通知栏图标
     */
    void displayNotificationImage(final String url,
                                  final RemoteViews remoteViews,
                                  final int viewId,
                                  final Notification notification,
                                  final int notificationId);

    /**
     * 显示图片,但不转换 url
     * @param url
     * @param imageView
     */
    void displayImageWithoutChangeUrl(String url, ImageView imageView);

    /**
     * 显示图片,但不转换 url
     * @param url
     * @param imageView
     */
    void displayImageWithoutChangeUrl(String url, ImageView imageView, ImageLoaderOptions options);

    /**
     * 显示图片,但不转换 url
     * @param url
     * @param imageView
     */
    void displayImageWithoutChangeUrl(String url, ImageView imageView, ImageLoadingListener listener);

    /**
     * 显示图片,但不转换 url
     * @param url
     * @param imageView
     */
    void displayImageWithoutChangeUrl(String url, ImageView imageView, ImageLoaderOptions options, ImageLoadingListener listener);

    /**
     * 加载图片
     * @param url
     * @param loadingListener
     */
    void loadImage(String url,ImageLoadingListener loadingListener);

    /**
     * 加载图片
     * @param url
     * @param options
     * @param loadingListener
     */
    void loadImage(String url, ImageLoaderOptions options, ImageLoadingListener loadingListener);

    /**
     * 加载图片
     * @param options
     * @param loadingListener
     */
    void loadImage(String url, ImageLoaderOptions.ImageSize options, ImageLoadingListener loadingListener);

    /**
     * 加载图片
     * @param size
     * @param options
     * @param loadingListener
     */
    void loadImage(String url, ImageLoaderOptions.ImageSize size, ImageLoaderOptions options, ImageLoadingListener loadingListener);

    /**
     * 初始化
     * @param context
     */
    void init(Context context);
    /**
     * 初始化
     * @param context
     * @param appId
     */
    void init(Context context, String appId);

    /**
     * 清除内存上的缓存
     */
    void clearMemory();

    /**
     * 清除磁盘上的缓存
     */
    void clearDiskCache();

    /**
     * 根据url获取对应缓存的磁盘文件
     * @param url
     * @return
     */
    @Nullable
    File getDiskCacheFile(String url);

    /**
     * 请求缓存文件
     * @param url 图片url
     * @param listener 监听请求文件结果的回调
     */
    void getDiskCacheFile(String url, LZImageLoader.RequestDiskCacheListener listener);

    /**
     * 暂停图片请求
     */
    void pauseRequests();

    /**
     * 恢复图片请求
     */
    void resumeRequests();

    /**
     * 清除图片请求
     */
    void clearTask(View targetView);

    /**
     * 设置cdn
     * @param key
     * @param cdns
     */
    void setCdn(String key, List<String> cdns);

}
