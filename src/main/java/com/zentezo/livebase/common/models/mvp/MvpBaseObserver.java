package com.zentezo.livebase.common.models.mvp;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;

/**
 * An observer bound to a presenter: its subscription is disposed by the presenter's onDestroy, and
 * nothing is delivered once the presenter is gone or destroyed.
 */
public abstract class MvpBaseObserver<T> extends BaseObserver<T> {

    private final WeakReference<BasePresenter> mPresenter;

    public MvpBaseObserver(BasePresenter presenter) {
        mPresenter = new WeakReference<>(presenter);
    }

    private boolean isAlive() {
        BasePresenter presenter = mPresenter.get();
        return presenter != null && !presenter.isLifeCycleDestroy();
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        BasePresenter presenter = mPresenter.get();
        if (presenter != null) {
            presenter.addDisposable(d);
        }
    }

    @Override
    public void onNext(@NonNull T o) {
        if (isAlive()) {
            onSuccess(o);
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        super.onError(e);
    }
}
