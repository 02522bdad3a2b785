/*
 * Shared log tag prefix that LzLiveClient passes to Logz.tag.
 */
package com.zentezo.live.sdk;

/**
 * 日志tag
 */

public class LogTag {
    public static final String TAG = "LzLive_";
}
