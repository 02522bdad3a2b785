/*
 * Single-method generic callback that receives one result of type T.
 */
package com.zentezo.livebase.common.component;

public interface BaseCallback<T> {

    void onResponse(T t);
}
