package com.zentezo.livebase.common.models.mvp;

import android.content.Context;
import android.support.annotation.CallSuper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base: keeps the Rx subscriptions its MvpBaseObservers open and the model lifecycles
 * (LiveMvpBaseEnd) that joined it, and ends both in onDestroy.
 */
public abstract class BasePresenter implements IBasePresenter, IMvpLifeCycleManager {

    protected Context mContext;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final List<LiveMvpLifeCycle> mLifeCycles = new ArrayList<>();
    private boolean mLifeCycleDestroy;

    @Override
    public void init(Context context) {
        mContext = context;
        // A shared presenter that is destroyed after each answer (LiveStringCache's) is init'd
        // again before its next request, and works again.
        mLifeCycleDestroy = false;
    }

    public void addDisposable(Disposable disposable) {
        if (mLifeCycleDestroy) {
            disposable.dispose();
        } else {
            mDisposables.add(disposable);
        }
    }

    @Override
    @CallSuper
    public void onDestroy() {
        mLifeCycleDestroy = true;
        mDisposables.clear();
        onDestroyMvpLifeCycle();
    }

    @Override
    public boolean isLifeCycleDestroy() {
        return mLifeCycleDestroy;
    }

    @Override
    public void setLifeCycleDestroy(boolean flag) {
        mLifeCycleDestroy = flag;
    }

    @Override
    public synchronized void addMvpLifeCycle(LiveMvpLifeCycle lifeCycle) {
        if (lifeCycle != null && !mLifeCycles.contains(lifeCycle)) {
            mLifeCycles.add(lifeCycle);
        }
    }

    @Override
    public synchronized void removeMvpLifeCycle(LiveMvpLifeCycle lifeCycle) {
        mLifeCycles.remove(lifeCycle);
    }

    @Override
    public void onDestroyMvpLifeCycle() {
        List<LiveMvpLifeCycle> copy;
        synchronized (this) {
            copy = new ArrayList<>(mLifeCycles);
            mLifeCycles.clear();
        }
        for (LiveMvpLifeCycle lifeCycle : copy) {
            lifeCycle.onLifeDestroy();
        }
    }
}
