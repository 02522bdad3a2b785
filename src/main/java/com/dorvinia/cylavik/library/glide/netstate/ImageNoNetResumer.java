/*
 * Remembers image loads that failed for lack of network and replays them when connectivity
 * returns. Callers put a view, URL and options, and entries live in a static SparseArray keyed by
 * view id. init registers NetReceiver for the local broadcast that NetWorkStatePoster sends. On a
 * connected broadcast each pending entry is reloaded through LZImageLoader, then removed on
 * success or on a failure seen while connected.
 */
package com.dorvinia.cylavik.library.glide.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.dorvinia.cylavik.library.ImageLoaderOptions;
import com.dorvinia.cylavik.library.LZImageLoader;
import com.dorvinia.cylavik.library.XLog;
import com.dorvinia.cylavik.library.glide.listener.ImageLoadingListener;
import com.dorvinia.cylavik.library.glide.rds.GlideRdsUtil;
import com.dorvinia.cylavik.sdk.platformtools.ConnectivityUtils;

import java.lang.ref.SoftReference;

/**
 * 重新加载因无网络而失败的ImageView
 */
public class ImageNoNetResumer {

    /**
     * Keyed by view id, so a later put for a view with the same id replaces the earlier entry, and
     * views without an id share one slot.
     */
    private static SparseArray<LoadParams> sNoNetFailCase = new SparseArray<>();

    public static void init(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(new NetReceiver(),
                new IntentFilter("com.dorvinia.glide.NET_STATE_CHANGE"));
    }

    public static void put(ImageView imageView, String url, @Nullable ImageLoaderOptions options) {
        if (imageView != null) {
            XLog.d("no connection, wait for retry, url: %s", url);
            // The SoftReference lets the view be collected while waiting; a cleared reference is
            // purged at the next reconnect.
            sNoNetFailCase.put(imageView.getId(), new LoadParams(new SoftReference<>(imageView), url, options));
        }
    }

    public static void remove(int viewId) {
        sNoNetFailCase.remove(viewId);
    }

    private static class NetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean connected = intent.getBooleanExtra("netState", false);
            XLog.i("网络状态变化：%s", connected);
            // The network class is recorded only when connected; on disconnect -1 is passed and
            // nothing else runs.
            GlideRdsUtil.setNetWork(connected ? ConnectivityUtils.getNetworkClass() : -1);
            if (!connected) {
                return;
            }
            // Iterating a clone keeps indices stable while entries are removed from the live array
            // inside the loop and its callbacks.
            SparseArray<LoadParams> snapshot = sNoNetFailCase.clone();
            for (int i = 0; i < snapshot.size(); i++) {
                final int finalKey = snapshot.keyAt(i);
                // Reads the live array, since an entry still in the snapshot may already have been
                // removed.
                LoadParams params = sNoNetFailCase.get(finalKey);
                if (params == null) {
                    continue;
                }
                if (params.imgRef.get() == null) {
                    XLog.d("网络恢复，容器被回收，url %s", params.url);
                    sNoNetFailCase.remove(finalKey);
                } else {
                    XLog.d("网络恢复，reload url %s on %s.", params.url, params.imgRef.get());
                    LZImageLoader.getInstance()
                            .displayImage(params.url, params.imgRef.get(), params.options, new ImageLoadingListener() {

                                @Override
                                public void onException(String url, View view, Exception e) {
                                    // A failure while the poster still reports a connection is
                                    // dropped; a failure while offline keeps the entry for the
                                    // next reconnect.
                                    if (NetWorkStatePoster.getConnectionState()) {
                                        sNoNetFailCase.remove(finalKey);
                                    }
                                }

                                @Override
                                public void onResourceReady(String url, View view, Bitmap resource) {
                                    sNoNetFailCase.remove(finalKey);
                                }
                            });
                }
            }
        }
    }

    private static class LoadParams {
        SoftReference<ImageView> imgRef;
        String url;
        @Nullable
        ImageLoaderOptions options;

        LoadParams(SoftReference<ImageView> ref, String url, @Nullable ImageLoaderOptions options) {
            this.imgRef = ref;
            this.url = url;
            this.options = options;
        }
    }
}
