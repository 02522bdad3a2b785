package com.dorvinia.cylavik.sdk.platformtools.executor;

import java.util.TimerTask;

import io.reactivex.disposables.Disposable;

/**
 * A scheduled task; cancel() also stops the run it has already handed to Rx.
 */
public abstract class LZTimerTask extends TimerTask {
    protected Disposable disposable;

    @Override
    public boolean cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        return super.cancel();
    }
}
