/*
 * Callback base that holds its target only through a weak reference, so a pending response does
 * not keep the target alive. onResponse(T) looks the target up and calls the two-argument
 * onResponse only if it still exists; otherwise the response is dropped. Overrides must call
 * super, and setReference swaps the target.
 */
package com.zentezo.livebase.msgcenter.models.bean;

import android.support.annotation.CallSuper;

import com.zentezo.livebase.common.component.BaseCallback;

import java.lang.ref.WeakReference;

/**
 * 对象弱引用的基本回调
 *
 * @param <R> 引用的类类型
 * @param <T> 回调的类类型
 */
public abstract class BaseWeakCallback<R, T> implements BaseCallback<T> {

    // 弱引用
    private WeakReference<R> mReference;

    public BaseWeakCallback(R reference) {
        this.mReference = new WeakReference<>(reference);
    }

    /**
     * 获取弱引用对象
     */
    public R getReference() {
        if (null != mReference) {
            return mReference.get();
        }
        return null;
    }

    /**
     * 设置弱引用
     */
    public void setReference(R reference) {
        this.mReference = new WeakReference<>(reference);
    }

    @CallSuper
    @Override
    public void onResponse(T response) {
        R reference = getReference();
        if (null != reference) {
            onResponse(reference, response);
        }
    }

    public abstract void onResponse(R reference, T response);
}
