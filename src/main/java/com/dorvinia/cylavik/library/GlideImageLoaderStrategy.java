/*
 * Loads images through Glide for the platform's image-loader interface. init sets up the disk
 * cache directory, the network-state watcher and the custom loaders, and each display or load call
 * turns ImageLoaderOptions into a Glide request. URL display calls whose URL is empty or starts
 * with "http" go through actualDisplayImage. That method tags the load with a transaction id and
 * wraps the URL in a CustomImageSizeModel. On failure it removes the cached file, then parks the
 * request until the network returns or reposts itself with an https or forbidden-image URL. Other
 * strings are loaded unchanged. init must run before any call that uses context or keyGenerator.
 */
package com.dorvinia.cylavik.library;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.annotations.VisibleForTesting;
import com.dorvinia.cylavik.library.glide.Util;
import com.dorvinia.cylavik.library.glide.cdn.CdnKeeper;
import com.dorvinia.cylavik.library.glide.cdn.CdnUtil;
import com.dorvinia.cylavik.library.glide.diskCache.EmptySignature;
import com.dorvinia.cylavik.library.glide.diskCache.OriginalKey;
import com.dorvinia.cylavik.library.glide.listener.ImageLoadingListener;
import com.dorvinia.cylavik.library.glide.model.CustomImageSizeModel;
import com.dorvinia.cylavik.library.glide.module.CustomImageSizeGlideModule;
import com.dorvinia.cylavik.library.glide.netstate.ImageNoNetResumer;
import com.dorvinia.cylavik.library.glide.netstate.NetWorkStatePoster;
import com.dorvinia.cylavik.library.glide.rds.GlideRdsUtil;
import com.dorvinia.cylavik.library.glide.transformation.RoundedCornersTransformation;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.executor.ThreadExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * glide 实现图片加载框架
 */
public class GlideImageLoaderStrategy implements ImageLoaderStrategy {

    // 默认的磁盘缓存大小
    public static int DEFAULT_DISK_CACHE_SIZE = 350 * 1024 * 1024;
    // 默认的磁盘缓存目录
    public static final String DEFAULT_DISK_CACHE_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/183/LizhiFM/Caches/Image/";
    // 默认的图片加载配置
    private static final ImageLoaderOptions DEFAULT_IMAGE_LOADER_OPTIONS = new ImageLoaderOptions.Builder().build();
    /**
     * Static, so every instance shares it: init replaces it and getDiskCacheFile looks up cached
     * files in it, so until init runs it points at the default directory.
     */
    @VisibleForTesting
    static File cacheDirectory = new File(DEFAULT_DISK_CACHE_DIR);

    /**
     * Set only by init; notification display, cache clearing, pause/resume, clearTask and the
     * async cache lookup all go through it, so those calls need init to have run first.
     */
    private Context context;
    /**
     * Bound to the main looper, so retries, memory clearing and cache-lookup results posted
     * through it run on the main thread after the posting callback has returned.
     */
    private Handler handler;
    /**
     * Created in init and used only by getDiskCacheKey, so the synchronous getDiskCacheFile needs
     * init first.
     */
    private SafeKeyGenerator keyGenerator;


    /**
     * Only the main-thread handler is built here; everything that needs a Context waits for init.
     */
    public GlideImageLoaderStrategy() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void init(Context context) {
        XLog.d("init() called with: context = [" + context + "]");

        // Uses the default external-storage directory as the disk cache location.
        init(context, DEFAULT_DISK_CACHE_DIR);
    }

    @Override
    public void init(Context context, String diskCacheDir) {
        XLog.d("init() called with: context = [" + context + "], diskCacheDir = [" + diskCacheDir + "]");

        this.context = context;
        // Replaces the shared static directory for every instance; if mkdirs fails nothing is
        // reported, and later lookups simply find no files.
        cacheDirectory = new File(diskCacheDir);
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        keyGenerator = new SafeKeyGenerator();
        // Starting the poster here is what makes NetWorkStatePoster.getConnectionState meaningful
        // for addToResumerWhenNoConnect.
        NetWorkStatePoster.start(context);
        ImageNoNetResumer.init(context);
        // No Glide annotation processor runs in this build, so the platform's loaders (sized CDN
        // URLs, the OkHttp fetcher with stats) are registered here.
        Glide glide = Glide.get(context);
        new CustomImageSizeGlideModule().registerComponents(context, glide, glide.getRegistry());


    }

    /**
     * Returns whatever directory the last init set, or the default one if init has not run.
     */
    public static File getDiskCacheDir() {
        XLog.d("getDiskCacheDir() called");

        return cacheDirectory;
    }

    @Override
    public void displayImage(int drawableId, ImageView imageView) {
        // The destroyed check is repeated by the overload it calls; returning early here also
        // skips building the default options.
        if (!assertNotDestroyed(imageView)) return;
        displayImage(drawableId, imageView, getDefaultImageLoaderOptions());
    }

    @Override
    public void displayImage(int drawableId, ImageView imageView, ImageLoaderOptions options) {
        XLog.d("displayImage() called with: drawable = [" + drawableId + "], imageView = [" + imageView + "], options = [" + options + "]");
        if (!assertNotDestroyed(imageView)) return;
        // A resource id needs no CDN handling, so it skips the transaction, retry and resume
        // logic; both listener methods return false, so Glide itself sets the image or its error
        // drawable.
        loadRequest(Glide.with(imageView.getContext()), options)
                .load(drawableId)
                .apply(loadOptions(options))
                .listener(new RequestListener<Object>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);

    }

    @Override
    public void displayImage(String url, ImageView imageView) {
        if (!assertNotDestroyed(imageView)) return;
        // Routing rule: null, empty, or any string starting with "http" (which also covers
        // "https") takes the tracked CDN path; anything else, such as "/sdcard/a.jpg" or a content
        // URI, is loaded as given.
        if (TextUtils.isNullOrEmpty(url) || url.startsWith("http")) {
            displayImage(url, imageView, getDefaultImageLoaderOptions(), null);
        } else {
            displayImageWithoutChangeUrl(url, imageView);
        }

    }

    /**
     * Same routing as the two-argument form, with caller-supplied options and no listener.
     */
    @Override
    public void displayImage(String url, ImageView imageView, ImageLoaderOptions options) {
        if (!assertNotDestroyed(imageView)) return;
        if (TextUtils.isNullOrEmpty(url) || url.startsWith("http")) {
            displayImage(url, imageView, options, null);
        } else {
            displayImageWithoutChangeUrl(url, imageView, options);
        }
    }

    /**
     * Same routing, with default options and a listener.
     */
    @Override
    public void displayImage(String url, ImageView imageView, ImageLoadingListener imageLoadingListener) {
       if (!assertNotDestroyed(imageView)) return;
        if (TextUtils.isNullOrEmpty(url) || url.startsWith("http")) {
            displayImage(url, imageView, getDefaultImageLoaderOptions(), imageLoadingListener);
        } else {
            displayImageWithoutChangeUrl(url, imageView, imageLoadingListener);
        }
    }

    @Override
    public void displayImage(final String url, final ImageView imageView, final ImageLoaderOptions options, @Nullable final ImageLoadingListener imageLoadingListener) {
        XLog.d("displayImage() called with: url = [" + url + "], imageView = [" + imageView + "], options = [" + options + "], listener = [" + imageLoadingListener + "]");
        if (!assertNotDestroyed(imageView)) return;
        if (TextUtils.isNullOrEmpty(url) || url.startsWith("http")) {

            // One transaction id is made per display call and passed to every retry, so all
            // attempts for this URL share one pipeline transaction.
            final String rdsTransacionId = GlideRdsUtil.generateTransactionId();
            GlideRdsUtil.createImagePipelineTransaction(rdsTransacionId, url);

            // originalUrl and url start out equal; retries replace only url, so callbacks and the
            // offline resumer always see the URL the caller asked for.
            actualDisplayImage(rdsTransacionId, url, url,imageView, options, imageLoadingListener, false);
        } else {
            displayImageWithoutChangeUrl(url, imageView, options, imageLoadingListener);
        }
    }

    /**
     * Runs one attempt for a URL; the failure listener may repost this method with a new url, and
     * isRetryHttps records whether the current attempt is already the https retry.
     */
    private void actualDisplayImage(final String rdsTransacionId, final String originalUrl, final String url, final ImageView imageView, final ImageLoaderOptions options, @Nullable final ImageLoadingListener imageLoadingListener, final boolean isRetryHttps) {
        // The model carries the URL and the transaction id into the custom loaders registered in
        // init; its size URL is the key that the failure path deletes from disk.
        final CustomImageSizeModel sizeModel = new CustomImageSizeModel(url, rdsTransacionId);
        try {
            loadRequest(Glide.with(imageView.getContext()), options)
                    .load(sizeModel)
                    .apply(loadOptions(options))
                    .addListener(new RequestListener<Object>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                            // The cached file is looked up by the sized URL, not by originalUrl,
                            // because that is the model string this request used.
                            deleteIfCacheError(sizeModel.getSizeUrl());

                            // no conect, 图片添加到网络恢复后再次加载
                            if (addToResumerWhenNoConnect(originalUrl, imageView, options)) {
                                if (imageLoadingListener != null) {
                                    try {
                                        imageLoadingListener.onException(originalUrl, imageView, e);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                return false;
                            }

                            // 网络连接，其他原因，使用https url加载
                            int shouldRetry = Util.shouldRetry(originalUrl, isRetryHttps, e);
                            if (shouldRetry == 1) {
                                final String httpsUrl = CdnUtil.replaceSchemeToHttpsIgnoreIp(originalUrl);
                                XLog.d("https retry, url: %s", httpsUrl);
                                // The retry is posted rather than called directly so the new
                                // request starts after this failure callback has returned;
                                // returning true tells Glide the failure is handled, so it does
                                // not apply the error drawable.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        actualDisplayImage(rdsTransacionId, originalUrl, httpsUrl, imageView, options, imageLoadingListener, true);
                                    }
                                });
                                return true;
                            }
                            // 403 使用默认图片加载
                            if (shouldRetry == 2) {
                                // If no forbidden-image URL is configured, the failure is reported
                                // exactly as in the final branch below.
                                final String url403 = ImageLoaderConfig.getInstance().getForbiddenShowImageUrl();
                                XLog.d("403 retry, url: %s", url403);
                                if (TextUtils.isEmpty(url403)) {
                                    if (imageLoadingListener != null) {
                                        try {
                                            imageLoadingListener.onException(originalUrl, imageView, e);
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                    return false;
                                }

                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The retry passes false for isRetryHttps, so a failure of
                                        // the forbidden image goes through Util.shouldRetry again
                                        // with its own URL.
                                        actualDisplayImage(rdsTransacionId, originalUrl, url403, imageView, options, imageLoadingListener, false);
                                    }
                                });
                                return true;
                            }

                            if (imageLoadingListener != null) {
                                try {
                                    imageLoadingListener.onException(originalUrl, imageView, e);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                            // A successful load removes any pending offline-resume entry, which is
                            // keyed by the view's id.
                            ImageNoNetResumer.remove(imageView.getId());
                            if (imageLoadingListener != null) {
                                try {
                                    // Bitmap requests deliver a Bitmap and drawable requests often
                                    // a BitmapDrawable; any other resource, such as a GIF
                                    // drawable, reaches the listener with a null bitmap.
                                    Bitmap bitmap = null;
                                    if (resource instanceof Bitmap) {
                                        bitmap = (Bitmap) resource;
                                    } else if (resource instanceof BitmapDrawable) {
                                        bitmap = ((BitmapDrawable) resource).getBitmap();
                                    }
                                    imageLoadingListener.onResourceReady(originalUrl, imageView, bitmap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Returning false lets Glide go on and set the resource into the
                            // ImageView.
                            return false;
                        }


                    })
                    .into(imageView);
        } catch (Exception e) {
            // Exceptions thrown while building the request are only logged, and only when the URL
            // is non-empty; the listener is not told.
            if (!TextUtils.isEmpty(originalUrl)) {
                XLog.e(e);
            }
        }
    }

    /**
     * Returns true only when the URL is non-empty and the network state poster reports no
     * connection, and only then stores the view, URL and options for reload.
     */
    private boolean addToResumerWhenNoConnect(String url, ImageView imageView, ImageLoaderOptions options) {
        boolean needAddToResumer = !TextUtils.isEmpty(url) && !NetWorkStatePoster.getConnectionState();
        if (needAddToResumer) {
            ImageNoNetResumer.put(imageView, url, options);
        }
        return needAddToResumer;
    }

    private void deleteIfCacheError(final String url) {
        // Key hashing and the file check touch the disk, so they run on the IO executor, not the
        // calling thread. The cached file is removed from disk right away.
        ThreadExecutor.IO.execute(new Runnable() {
            @Override
            public void run() {
                // getDiskCacheFile returns null for an empty URL or when no cache file exists, in
                // which case nothing is deleted.
                File file = getDiskCacheFile(url);
                // 删除错误图片缓存
                if (file != null) {
                    XLog.d("delete Cache, file: %s", file.getPath());
                    file.delete();
                }
            }
        });
    }


    @Override
    public void displayNotificationImage(String url, RemoteViews remoteViews, int id, Notification notification, int notificationId) {
        XLog.d("displayNotificationImage() called with: url = [" + url + "], remoteViews = [" + remoteViews + "], viewId = [" + id + "], notification = [" + notification + "], notificationId = [" + notificationId + "]");

        // The target writes the bitmap into view id of remoteViews and posts the notification
        // again under notificationId; it uses the Context saved by init.
        NotificationTarget notificationTarget = new NotificationTarget(context, id, remoteViews, notification, notificationId);

        // Loaded through the application context so the request is not tied to any activity's
        // lifecycle; no ImageLoaderOptions are applied.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .into(notificationTarget);
    }

    @Override
    public void displayImageWithoutChangeUrl(String url, ImageView imageView) {
        if (!assertNotDestroyed(imageView)) return;
        displayImageWithoutChangeUrl(url, imageView, getDefaultImageLoaderOptions(), null);
    }

    @Override
    public void displayImageWithoutChangeUrl(String url, ImageView imageView, ImageLoaderOptions options) {
        XLog.d("displayImageWithoutChangeUrl() called with: url = [" + url + "], imageView = [" + imageView + "], options = [" + options + "]");
        if (!assertNotDestroyed(imageView)) return;
        displayImageWithoutChangeUrl(url, imageView, options, null);
    }

    @Override
    public void displayImageWithoutChangeUrl(String url, ImageView imageView, ImageLoadingListener imageLoadingListener) {
        if (!assertNotDestroyed(imageView)) return;
        displayImageWithoutChangeUrl(url, imageView, getDefaultImageLoaderOptions(), imageLoadingListener);
    }

    @Override
    public void displayImageWithoutChangeUrl(final String url, final ImageView imageView, ImageLoaderOptions options, @Nullable final ImageLoadingListener imageLoadingListener) {
        XLog.d("displayImageWithoutChangeUrl() called with: url = [" + url + "], imageView = [" + imageView + "], options = [" + options + "], listener = [" + imageLoadingListener + "]");
        if (!assertNotDestroyed(imageView)) return;
        // The raw string is the model, so Glide resolves it with its registered loaders as a plain
        // path or URI.
        loadRequest(Glide.with(imageView.getContext()), options)
                .load(url)
                .apply(loadOptions(options))
                .listener(new RequestListener<Object>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                        // Failure only notifies the listener; false lets Glide show the error
                        // drawable.
                        if (imageLoadingListener != null) {
                            try {
                                imageLoadingListener.onException(url, imageView, e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageLoadingListener != null) {
                            try {
                                Bitmap bitmap = null;
                                if (resource instanceof Bitmap) {
                                    bitmap = (Bitmap) resource;
                                } else if (resource instanceof BitmapDrawable) {
                                    bitmap = ((BitmapDrawable) resource).getBitmap();
                                }
                                // The listener receives the URL exactly as passed in, with the
                                // bitmap extracted the same way as in the tracked display path.
                                imageLoadingListener.onResourceReady(url, imageView, bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return false;
                    }
                })
                .into(imageView);

    }

    @Override
    public void loadImage(String url, ImageLoadingListener imageLoadingListener) {
        loadImage(url, null, getDefaultImageLoaderOptions(), imageLoadingListener);
    }

    @Override
    public void loadImage(String url, ImageLoaderOptions options, ImageLoadingListener imageLoadingListener) {
        loadImage(url, null, options, imageLoadingListener);
    }

    @Override
    public void loadImage(String url, ImageLoaderOptions.ImageSize imageSize, ImageLoadingListener imageLoadingListener) {
        loadImage(url, imageSize, getDefaultImageLoaderOptions(), imageLoadingListener);
    }

    /**
     * Loads a bitmap with no view; a null imageSize becomes Target.SIZE_ORIGINAL in both
     * dimensions, so the image is decoded at its full size, while a 200x100 size asks Glide for a
     * 200x100 target.
     */
    @Override
    public void loadImage(String url, @Nullable ImageLoaderOptions.ImageSize imageSize, ImageLoaderOptions options, @Nullable final ImageLoadingListener imageLoadingListener) {
        XLog.d("loadImage() called with: url = [" + url + "], imageSize = [" + imageSize + "], options = [" + options + "], listener = [" + imageLoadingListener + "]");
        final int width = imageSize != null ? imageSize.getWidth() : Target.SIZE_ORIGINAL;
        final int height = imageSize != null ? imageSize.getHeight() : Target.SIZE_ORIGINAL;

        final String rdsTransacionId = GlideRdsUtil.generateTransactionId();
        GlideRdsUtil.createImagePipelineTransaction(rdsTransacionId, url);

        // Starts with https = false so the first failure may still switch to https.
        actualLoadImage(rdsTransacionId, url, options, imageLoadingListener, width, height, false);
    }

    /**
     * Uses the application context and the raw URL string rather than a size model, so on failure
     * the cache file is looked up by that URL itself.
     */
    private void actualLoadImage(final String rdsTransactionId, final String url, final ImageLoaderOptions options, @Nullable final ImageLoadingListener imageLoadingListener, final int width, final int height, final boolean https) {
        Glide.with(ApplicationContext.getContext())
                .asBitmap()
                .apply(loadOptions(options))
                .load(url)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        deleteIfCacheError(url);

                        if (!TextUtils.isEmpty(url) && !https && !url.startsWith("https")) {
                            final String httpsUrl = CdnUtil.replaceSchemeToHttpsIgnoreIp(url);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    actualLoadImage(rdsTransactionId, httpsUrl, options, imageLoadingListener, width, height, true);
                                }
                            });
                            return true;
                        }

                        if (imageLoadingListener != null) {

                            try {
                                // No view exists for this kind of load, so the listener gets null
                                // for it.
                                imageLoadingListener.onException(url, null, e);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets the bitmap continue to the CustomTarget below,
                        // which is where the listener is called.
                        return false;
                    }
                })
                .into(new CustomTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (imageLoadingListener != null) {
                            try {
                                imageLoadingListener.onResourceReady(url, null, resource);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }


    @Override
    public void clearMemory() {
        // Posted to the main thread because Glide requires clearMemory to be called there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearMemory();
            }
        });
    }

    @Override
    public void clearDiskCache() {
        // A new thread is used because Glide requires clearDiskCache to run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * Looks for a disk cache entry synchronously: the file name is the safe key of the URL plus
     * ".0", the name Glide's disk LRU cache gives the first value of an entry. Returns null for an
     * empty URL or when no such file exists.
     */
    @Override
    @Nullable
    public File getDiskCacheFile(final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String cacheName = getDiskCacheKey(url);
        File file = new File(cacheDirectory, cacheName + ".0");
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /**
     * Builds the key from the URL and an empty signature, then hashes it with the same
     * SafeKeyGenerator type Glide uses for file names.
     */
    private String getDiskCacheKey(String url) {
        OriginalKey originalKey = new OriginalKey(url, EmptySignature.obtain());
        return keyGenerator.getSafeKey(originalKey);
    }

    /**
     * Asynchronous form: downloadOnly(...).get() blocks until the original-size file is in the
     * cache, downloading it if needed, so it runs on a new thread; a result is handed to the
     * listener through the main handler.
     */
    @Override
    public void getDiskCacheFile(final String url, final LZImageLoader.RequestDiskCacheListener cacheListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = Glide.with(context.getApplicationContext())
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (file != null) {
                                cacheListener.onFetchCacheSuccess(file);
                            } else {
                                cacheListener.onFetchCacheFail();
                            }
                        }
                    });
                } catch (Exception e) {
                    cacheListener.onFetchCacheFail();
                }
            }
        }).start();
    }

    /**
     * inJustDecodeBounds makes BitmapFactory read only the header, so no pixels are allocated;
     * outMimeType stays null if the format is not recognised or the file cannot be read.
     */
    private String getImageMimeType(File imageFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        return options.outMimeType;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; the nested finally blocks close the output
     * first and still close the input if opening the output throws.
     */
    private static void copy(File src, File dist) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dist);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    @Override
    public void pauseRequests() {
        XLog.w("pauseRequests");
        // Only the application-level RequestManager is paused, which tracks requests started with
        // the application context, such as loadImage and notification loads; requests made with an
        // activity context are tracked by that activity's own manager.
        Glide.with(context.getApplicationContext()).pauseRequests();
    }

    @Override
    public void resumeRequests() {
        XLog.w("resumeRequests");
        // Resumes the same application-level RequestManager that pauseRequests paused.
        Glide.with(context.getApplicationContext()).resumeRequests();
    }

    @Override
    public void clearTask(View view) {
        // Cancels any request Glide holds for the view and releases the resource it was showing.
        Glide.with(context).clear(view);
    }

    @Override
    public void setCdn(String host, List<String> domains) {
        // Passes the CDN host and its domain list to CdnKeeper, which keeps them.
        CdnKeeper.setCdn(host, domains);
    }


    /**
     * The same instance is handed to every call that takes no options.
     */
    private ImageLoaderOptions getDefaultImageLoaderOptions() {
        return DEFAULT_IMAGE_LOADER_OPTIONS;
    }



    @NonNull
    @VisibleForTesting
    protected <T> RequestBuilder<T> loadRequest(RequestManager requestManager, ImageLoaderOptions options) {

        if (options == null) {
            return (RequestBuilder<T>) requestManager.asDrawable();
        }
        RequestBuilder requestBuilder;
        if (options.isAsBitmap()) {
            requestBuilder = requestManager.asBitmap();

            if (options.isDontAnimate()) {
                requestBuilder = (RequestBuilder) requestBuilder.dontAnimate();
            } else if (options.getAnimationId() != -1) {
                requestBuilder = requestBuilder.transition(BitmapTransitionOptions.withCrossFade().transition(options.getAnimationId()));
            } else if (options.hasDefaultTransition()) {
                requestBuilder = requestBuilder.transition(BitmapTransitionOptions.withCrossFade());
            }
        } else if (options.isAsGif()) {
            requestBuilder = requestManager.asGif();
        } else {
            requestBuilder = requestManager.asDrawable();

            if (options.isDontAnimate()) {
                requestBuilder = (RequestBuilder) requestBuilder.dontAnimate();
            } else if (options.getAnimationId() != -1) {
                requestBuilder = requestBuilder.transition(DrawableTransitionOptions.withCrossFade().transition(options.getAnimationId()));
            } else if (options.hasDefaultTransition()) {
                requestBuilder = requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            }
        }

        return requestBuilder;
    }

    /**
     * asBitmap is tested before asGif, so options with both set are handled as a bitmap; options
     * must be non-null here.
     */
    @NonNull
    private RequestOptions loadOptions(@NonNull ImageLoaderOptions options) {
        if (options.isAsBitmap()) {
            return loadBitmapOptions(options);
        } else if (options.isAsGif()) {
            return loadGifOptions(options);
        }

        return loadDrawableOptions(options);

    }

    /**
     * Only an explicit ARGB_8888 request changes the decode format; otherwise Glide's default
     * applies. Round corners with centerCrop become a center crop followed by rounded corners, for
     * example radius 8 gives an 8-pixel corner. Without centerCrop, RoundedCornersTransformation
     * is used with a margin of 0 and the configured corner type. isCircle replaces any
     * rounded-corner choice, and a later Glide transform call replaces the fitCenter or centerCrop
     * set earlier.
     */
    @NonNull
    private RequestOptions loadBitmapOptions(ImageLoaderOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        if (options.getDecodeFormat() == ImageLoaderOptions.DecodeFormat.ARGB_8888) {
            requestOptions = requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        }
        Transformation transformation = null;
        if (options.isFitCenter()) {
            requestOptions =  requestOptions.fitCenter();
        }
        if (options.isRoundCorner()) {
            if (options.isCenterCrop()) {
                transformation = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(options.getRoundCornerRadius()));
            } else {
                transformation = new RoundedCornersTransformation(context, options.getRoundCornerRadius(), 0, options.getCornerType());
            }
        } else if (options.isCenterCrop()) {
                requestOptions = requestOptions.centerCrop();
        }

        if (options.isCircle()) {
            transformation = new CircleCrop();
        }

        if (transformation != null) {
            requestOptions = requestOptions.transform(transformation);
        }

        return loadNormalOptions(options,requestOptions);
    }


    /**
     * fitCenter and centerCrop are applied in that order, so when both are set the later
     * centerCrop takes effect.
     */
    private RequestOptions loadGifOptions(ImageLoaderOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        if (options.isFitCenter()) {
            requestOptions =  requestOptions.fitCenter();
        }
        if (options.isCenterCrop()) {
            requestOptions = requestOptions.centerCrop();
        }
        return loadNormalOptions(options,requestOptions);
    }

    /**
     * Same order as the GIF options: centerCrop, applied last, takes effect when both flags are
     * set.
     */
    private RequestOptions loadDrawableOptions(ImageLoaderOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        if (options.isFitCenter()) {
            requestOptions =  requestOptions.fitCenter();
        }

        if (options.isCenterCrop()) {
            requestOptions = requestOptions.centerCrop();
        }
       return loadNormalOptions(options,requestOptions);
    }

    /**
     * Adds the settings common to all resource types on top of the type-specific ones;
     * caller-supplied transformations are applied after them, so they replace the fitCenter,
     * centerCrop or corner transform chosen earlier.
     */
    private RequestOptions loadNormalOptions(ImageLoaderOptions options, RequestOptions requestOptions) {
        requestOptions = requestOptions.skipMemoryCache(options.isSkipMemoryCache());

        //  Glide 下不需要设置动画
        if (options.getAnimation() != null) {
            // A view Animation set in the options is only logged; transitions come from
            // loadRequest instead.
            XLog.d("not support direct Animation any more");
        }

        if (options.getTransformations() != null && options.getTransformations().length > 0) {
            requestOptions = requestOptions.transform(options.getTransformations());
        }


        // Maps the loader's cache modes to Glide's: All to ALL, SOURCE to DATA (original bytes),
        // NONE, RESULT to RESOURCE (transformed output), DEFAULT to AUTOMATIC, and any other value
        // to DATA.
        switch (options.getDiskCacheStrategy()) {
            case All:
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
            case SOURCE:
                requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
            case NONE:
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case RESULT:
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            case DEFAULT:
                requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
            default:
                requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
        }

        // A drawable and an id can both be set; the id is applied after it, and in Glide setting
        // an error id clears the error drawable, so the id wins.
        if (options.getErrorDrawable() != null) {
            requestOptions = requestOptions.error(options.getErrorDrawable());
        }

        if (options.getErrorId() != -1) {
            requestOptions = requestOptions.error(options.getErrorId());
        }


        // A fixed override size makes Glide decode at that width and height instead of the view's
        // measured size.
        if (options.getOverrideSize() != null) {
            requestOptions = requestOptions.override(options.getOverrideSize().getWidth(), options.getOverrideSize().getHeight());
        }

        if (options.getPlaceholderDrawable() != null) {
            requestOptions = requestOptions.placeholder(options.getPlaceholderDrawable());
        }

        // -1 means no placeholder id; as with the error image, an id set after the drawable
        // replaces it.
        if (options.getPlaceholderId() != -1) {
            requestOptions = requestOptions.placeholder(options.getPlaceholderId());
        }

        return requestOptions;
    }

    /**
     * Throws IllegalArgumentException for a null view or context. Returns false when the view's
     * Activity is destroyed, which is only checked on API 17 and up where isDestroyed exists, or
     * when it is finishing. Any non-Activity context, such as the application context, passes. A
     * FragmentActivity is also an Activity, so both tests lead to the same cast.
     */
    private static boolean assertNotDestroyed(ImageView imageView) {
        if (imageView == null || imageView.getContext() == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        }
        Context context = imageView.getContext();
        if (context instanceof FragmentActivity || context instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
                return false;
            }
            return !((Activity) context).isFinishing();
        }
        return true;
    }
}
