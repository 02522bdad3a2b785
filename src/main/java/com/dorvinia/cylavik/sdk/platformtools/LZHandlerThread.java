/*
 * A HandlerThread that starts itself in its constructor and creates its Handler lazily on first
 * use.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A started worker thread with its handler, for work posted off the main thread.
 */
public class LZHandlerThread extends HandlerThread {
    private Handler handler;

    public LZHandlerThread() {
        this("LZHandlerThread");
    }

    public LZHandlerThread(String name) {
        super(name);
        start();
    }

    /**
     * getLooper() waits until the started thread has its looper, and synchronized ensures only one
     * Handler is ever made.
     */
    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getLooper());
        }
        return handler;
    }

    public void post(Runnable r) {
        getHandler().post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        getHandler().postDelayed(r, delayMillis);
    }
}
