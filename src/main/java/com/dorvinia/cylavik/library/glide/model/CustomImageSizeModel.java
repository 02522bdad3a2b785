/*
 * Carries an image URL, an optional transaction id and the URL resized for a target view, which is
 * computed on request through the ResizeRule configured in ImageLoaderConfig. Equality and hashing
 * use only the original URL. A nested receiver refreshes the network class that CommonResizeRule
 * reads when resizing.
 */
package com.dorvinia.cylavik.library.glide.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.dorvinia.cylavik.library.ImageLoaderConfig;
import com.dorvinia.cylavik.library.XLog;
import com.dorvinia.cylavik.library.glide.loader.SpeedUtil;
import com.dorvinia.cylavik.sdk.platformtools.ConnectivityUtils;

public class CustomImageSizeModel {

    private String url;
    private String transactionId;
    private String sizeUrl;

    public CustomImageSizeModel(String url) {
        this(url, null);
    }

    public CustomImageSizeModel(String url, String transactionId) {
        this.url = url;
        this.transactionId = transactionId;
        // sizeUrl starts as the raw url, so getSizeUrl returns that until a resize happens, and
        // keeps it if no rule is configured.
        this.sizeUrl = url;
    }

    public String requestCustomSizeUrl(int width, int height) {
        XLog.d("CustomImageSizeModel before requestCustomSizeUrl  url = %s ,width=%s ,height=%s", url, width, height);
        ImageLoaderConfig.ResizeRule resizeRule = ImageLoaderConfig.getInstance().getResizeRule();
        // A null rule leaves the last sizeUrl in place; otherwise each call overwrites it with the
        // latest result.
        if (resizeRule != null) {
            sizeUrl = resizeRule.resize(url, width, height);
        }
        XLog.d("CustomImageSizeModel after requestCustomSizeUrl  url = %s ,width=%s ,height=%s,cost=%s", sizeUrl, width, height, SpeedUtil.getInstance().getCost());
        return sizeUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getSizeUrl() {
        return sizeUrl;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two models with equal urls, or both null, are equal whatever their transaction ids or
        // size urls; any other type falls back to identity.
        if (obj instanceof CustomImageSizeModel) {
            if (url != null) {
                return url.equals(((CustomImageSizeModel) obj).url);
            } else {
                return ((CustomImageSizeModel) obj).url == null;
            }
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // A null url hashes to 0, matching equals, which treats two null urls as equal.
        if (url == null) {
            return 0;
        }
        return url.hashCode();
    }

    public static class NetWorkStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Overwrites the shared static that CommonResizeRule.resize compares against on each
            // call.
            CommonResizeRule.network = ConnectivityUtils.getNetworkClass();
            XLog.d("CustomImageSizeModel network type = %s", CommonResizeRule.network);
        }
    }
}
