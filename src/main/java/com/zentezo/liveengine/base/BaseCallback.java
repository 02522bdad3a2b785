package com.zentezo.liveengine.base;

/**
 * Receives one asynchronous answer.
 */
public interface BaseCallback<T> {
    void onResponse(T data);
}
