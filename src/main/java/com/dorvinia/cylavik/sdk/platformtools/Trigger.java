package com.dorvinia.cylavik.sdk.platformtools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs its executor after a delay (delayed), once, or again and again with the same delay while a
 * looping executor returns true; cancel() stops it. Runs on a shared worker thread, or on the
 * main thread when asked.
 */
public class Trigger {
    private static Handler sWorker;

    private static synchronized Handler worker() {
        if (sWorker == null) {
            HandlerThread thread = new HandlerThread("Trigger");
            thread.start();
            sWorker = new Handler(thread.getLooper());
        }
        return sWorker;
    }

    private final TriggerExecutor executor;
    private final boolean looping;
    private final Handler handler;
    private long delay;
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            boolean again = executor.execute();
            if (looping && again) {
                handler.postDelayed(this, delay);
            }
        }
    };

    public Trigger(TriggerExecutor executor, boolean looping) {
        this(executor, looping, false);
    }

    public Trigger(TriggerExecutor executor, boolean looping, boolean onMainThread) {
        this.executor = executor;
        this.looping = looping;
        this.handler = onMainThread ? new Handler(Looper.getMainLooper()) : worker();
    }

    /** (Re)starts the countdown. */
    public void delayed(long delayMillis) {
        delay = delayMillis;
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMillis);
    }

    public void cancel() {
        handler.removeCallbacks(task);
    }
}
