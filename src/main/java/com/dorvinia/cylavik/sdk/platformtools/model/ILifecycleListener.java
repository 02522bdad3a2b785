package com.dorvinia.cylavik.sdk.platformtools.model;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * A screen whose lifecycle requests can bind to: its Rx lifecycle and its current state.
 */
public interface ILifecycleListener<E> extends LifecycleProvider<E> {
    LifecycleTransformer<E> getLifecycleTransformer();

    LifecycleObservable getLifecycleObservable();
}
