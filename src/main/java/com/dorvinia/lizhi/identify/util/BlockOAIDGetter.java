/*
 * Gets the OAID synchronously by blocking while MdidHelper works asynchronously. The eager
 * INSTANCE runs the constructor when the class initialises. The constructor starts a worker thread
 * that subscribes to MdidHelper and waits on a shared lock until the subscription callback stores
 * the OAID and notifies. The constructing thread joins the worker for at most 5000 ms and keeps
 * whatever value was stored by then, so getOaid returns "" when nothing arrived in time or the
 * OAID was null.
 */
package com.dorvinia.lizhi.identify.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dorvinia.lizhi.identify.MdidHelper;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 阻塞获取OAID
 */
public final class BlockOAIDGetter {

    public static final BlockOAIDGetter INSTANCE = new BlockOAIDGetter();
    private final String tag;

    /**
     * Fixed once at construction; later changes to the shared reference are not seen here.
     */
    private final String oaid;

    private BlockOAIDGetter() {
        tag = "OAID_Block";
        // Starts as "", which the checks below treat as no result yet.
        final AtomicReference<String> reference = new AtomicReference<>("");
        final AtomicBoolean called = new AtomicBoolean(false);
        final Object lock = new Object();
        Thread thread = new Thread(new Runnable() {
            @SuppressLint("CheckResult")
            @Override
            public void run() {
                MdidHelper.getDeviceIds(ApplicationContext.getContext())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(mdid -> {
                            Logz.tag(tag).d("call back val=" + mdid.getOAID() + ", thread = " + Thread.currentThread().getName());
                            // A null OAID is stored as "", so callers get an empty string rather
                            // than null.
                            reference.set(mdid.getOAID() == null ? "" : mdid.getOAID());
                            // called is set and notified under the same lock the worker waits on,
                            // so the notification cannot slip in between the worker's check and
                            // its wait.
                            synchronized (lock) {
                                called.set(true);
                                lock.notifyAll();
                            }
                        });
                try {
                    synchronized (lock) {
                        // Checked under the lock, so a callback that already ran skips the
                        // wait.
                        if (!called.get() && TextUtils.isEmpty(reference.get())) {
                            Logz.tag(tag).d("lock " + Thread.currentThread().getName());
                            //公共锁
                            lock.wait();
                        }
                    }
                    Logz.tag(tag).d("run unlock " + " =" + Thread.currentThread().getName());
                } catch (InterruptedException e) {
                    Logz.tag(tag).d(e);
                }
            }
        });
        thread.setName("oaid-join-thread");
        thread.start();
        // Skips the join when the callback has already stored a non-empty OAID.
        if (TextUtils.isEmpty(reference.get())) {
            try {
                Logz.tag(tag).d(" wait " + Thread.currentThread().getName());
                //最多等待5秒
                thread.join(5000);
            } catch (Exception e) {
                Logz.tag(tag).i(e);
            }
        }
        Logz.tag(tag).d(" done!");
        // If the join timed out, the worker may still finish later, but its value no longer
        // reaches this field.
        oaid = reference.get();
    }

    public String getOaid() {
        return oaid;
    }


}
