/*
 * Adapts an RxJava Observer so subclasses implement only onSuccess. Each emitted item is passed
 * straight to it, errors are logged as warnings together with the observer, and subscription and
 * completion do nothing.
 */
package com.zentezo.livebase.common.models.mvp;

import android.support.annotation.NonNull;

import com.dorvinia.cylavik.sdk.platformtools.Ln;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {


    }

    @Override
    public void onNext(@NonNull T o) {
        onSuccess(o);
    }

    public abstract void onSuccess(@NonNull T o);

    @Override
    public void onError(@NonNull Throwable e) {
        Ln.w(e, "BaseObserver %s", this);
    }

    @Override
    public void onComplete() {

    }
}
