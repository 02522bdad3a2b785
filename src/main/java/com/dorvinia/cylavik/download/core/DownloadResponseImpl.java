/*
 * Wraps one task's listener and tag. Each event method builds a runnable that calls the listener
 * and passes it to the delivery, which runs it on the listener's thread. Without a listener
 * nothing is posted.
 */
package com.dorvinia.cylavik.download.core;

import com.dorvinia.cylavik.download.DownloadException;
import com.dorvinia.cylavik.download.DownloadListener;
import com.dorvinia.cylavik.download.architecture.DownloadStatusDelivery;

/**
 * Hands a task's events to its listener through the delivery.
 */
public class DownloadResponseImpl {
    private final DownloadStatusDelivery delivery;
    private final DownloadListener listener;
    private final String tag;

    public DownloadResponseImpl(DownloadStatusDelivery delivery, DownloadListener listener, String tag) {
        this.delivery = delivery;
        this.listener = listener;
        this.tag = tag;
    }

    private void post(Runnable event) {
        if (listener != null) {
            delivery.post(event);
        }
    }

    public void onStarted() {
        post(() -> listener.onStarted(tag));
    }

    public void onConnecting() {
        post(() -> listener.onConnecting(tag));
    }

    public void onConnected(long total, boolean rangeSupport) {
        post(() -> listener.onConnected(tag, total, rangeSupport));
    }

    /**
     * The throttle is asked first, even when there is no listener, so a percent is computed only
     * for events that will go out. A force of true bypasses the spacing, which the downloader uses
     * for its final full report.
     */
    public void onProgress(long curr, long total, boolean force) {
        if (delivery.progressDue(tag, force)) {
            // The percent is truncated: 1,023 of 2,048 bytes gives 49. A zero or unknown total,
            // such as -1, gives 0 instead of being divided by.
            int progress = total > 0 ? (int) (curr * 100 / total) : 0;
            post(() -> listener.onProgress(tag, curr, total, progress));
        }
    }

    public void onCompleted() {
        post(() -> listener.onCompleted(tag));
    }

    public void onPaused() {
        post(() -> listener.onDownloadPaused(tag));
    }

    public void onCanceled() {
        post(() -> listener.onDownloadCanceled(tag));
    }

    public void onFailed(DownloadException e) {
        post(() -> listener.onFailed(tag, e));
    }
}
