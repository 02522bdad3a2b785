/*
 * Runs every status event through one Handler, so listeners see the events in post order on that
 * handler's thread. It also keeps, per tag, the last time a progress event was let through, so
 * progress goes out at most once per configured progressRate.
 */
package com.dorvinia.cylavik.download.core;

import android.os.Handler;
import android.os.SystemClock;

import com.dorvinia.cylavik.download.DownloadConfiguration;
import com.dorvinia.cylavik.download.architecture.DownloadStatusDelivery;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts status events to the given (main) handler, and spaces out progress events.
 */
public class DownloadStatusDeliveryImpl implements DownloadStatusDelivery {
    private final Handler handler;
    private final DownloadConfiguration config;
    private final Map<String, Long> lastProgress = new HashMap<>();

    public DownloadStatusDeliveryImpl(Handler handler, DownloadConfiguration config) {
        this.handler = handler;
        this.config = config;
    }

    @Override
    public void post(Runnable event) {
        handler.post(event);
    }

    @Override
    public synchronized boolean progressDue(String tag, boolean force) {
        long now = SystemClock.uptimeMillis();
        Long last = lastProgress.get(tag);
        if (force || last == null || now - last >= config.getProgressRate()) {
            lastProgress.put(tag, now);
            return true;
        }
        return false;
    }
}
