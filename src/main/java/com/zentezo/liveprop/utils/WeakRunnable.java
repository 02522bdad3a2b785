/*
 * Runnable that holds its target through a weak reference and calls run(target) only while the
 * target is still reachable; otherwise it calls onNull, which by default logs a warning.
 */
package com.zentezo.liveprop.utils;

import android.support.annotation.NonNull;

import com.dorvinia.cylavik.sdk.platformtools.Ln;

import java.lang.ref.WeakReference;

public abstract class WeakRunnable<T> implements Runnable {

    private WeakReference<T> mReference;

    /**
     * Leaves the reference unset, so with must be called before run or get, both of which
     * dereference it.
     */
    public WeakRunnable() {
    }

    public WeakRunnable(T t) {
        mReference = new WeakReference<>(t);
    }

    /**
     * Rebinds the target and returns this, cast to the caller's expected subtype, for chaining.
     */
    @SuppressWarnings("unchecked")
    public <W extends WeakRunnable> W with(T t){
        mReference = new WeakReference<>(t);
        return (W)this;
    }


    public void run() {
        final T t = mReference.get();
        if (t != null) {
            run(t);
        } else {
            onNull();
        }
    }

    protected T get() {
        return mReference.get();
    }

    protected void onNull() {
        Ln.w("WeakRunnable %s onNull", this);
    }

    public abstract void run(@NonNull T t);
}
