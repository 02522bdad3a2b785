/*
 * Base model that holds its leader weakly and registers itself with the given manager, so the
 * lifecycle callbacks below are invoked; each callback is an empty hook for subclasses.
 */
package com.cyrivan.commonlib.mvp.baseComponent.mvpComponent;

import com.cyrivan.commonlib.mvp.baseComponent.basicRelation.Leader;
import com.cyrivan.commonlib.mvp.baseComponent.basicRelation.Worker;

import java.lang.ref.WeakReference;

public class MvpModel<L extends Leader> implements Worker {

    /**
     * Weak, so the model does not keep the leader alive; stays null when no leader was passed.
     */
    private WeakReference<L> mLeader;


    public MvpModel(WorkerManager manager, L leader) {
        if (leader != null) {
            mLeader = new WeakReference<>(leader);
        }
        if (manager != null) {
            manager.attachLifeCycle(this);
        }
    }

    /**
     * Returns null when no leader was given or when it has been garbage collected, so callers must
     * check before use.
     */
    protected L mLeader() {
        if (mLeader == null) {
            return null;
        }
        return mLeader.get();
    }


    @Override
    public void onStarted() {

    }

    /**
     * 页面可见时回调
     */
    @Override
    public void onResumed() {

    }

    /**
     * 页面不可见时回调
     */
    @Override
    public void onPaused() {

    }

    /**
     * 页面完全不可见时回调
     */
    @Override
    public void onStopped() {

    }

    /**
     * 完全销毁
     */
    @Override
    public void onDestroyed() {

    }
}
