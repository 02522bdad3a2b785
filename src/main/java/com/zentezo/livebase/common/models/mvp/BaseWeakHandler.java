/*
 * Android Handler that passes each message to an IBaseWeakHandler held only through a weak
 * reference, so pending messages do not keep that target alive; once it has been collected,
 * incoming messages are dropped.
 */
package com.zentezo.livebase.common.models.mvp;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class BaseWeakHandler<T extends IBaseWeakHandler> extends Handler {

    private WeakReference<T> mReference;

    public BaseWeakHandler(T reference) {
        super();
        mReference = new WeakReference<>(reference);
    }

    @SuppressWarnings("unused")
    public T getReference() {
        if (mReference != null) {
            return mReference.get();
        } else {
            return null;
        }
    }

    public void handleMessage(Message msg) {
        T reference = getReference();
        if (reference != null) {
            reference.handleMessage(msg);
        }
    }
}
