/*
 * Presenter that joins the manager passed to it as a worker and also owns a second WorkerManager
 * for its own models, relaying each lifecycle callback one level down. The leader is held weakly
 * and released on destroy.
 */
package com.cyrivan.commonlib.mvp.baseComponent.mvpComponent;

import com.cyrivan.commonlib.mvp.baseComponent.basicRelation.Leader;
import com.cyrivan.commonlib.mvp.baseComponent.basicRelation.Worker;

import java.lang.ref.WeakReference;

public class MvpPresenter<L extends Leader> implements Leader, Worker {

    /**
     * Child models register here via getWorkerManager; it is separate from the manager the
     * presenter itself joins.
     */
    private WorkerManager mWorkerManager = new WorkerManager();
    private WeakReference<L> mLeader;

    public MvpPresenter(WorkerManager manager, L leader) {
        if (leader != null) {
            mLeader = new WeakReference<>(leader);
        }
        if (manager != null) {
            manager.attachLifeCycle(this);
        }
    }

    public WorkerManager getWorkerManager() {
        return mWorkerManager;
    }

    protected L mLeader() {
        if (mLeader == null) {
            return null;
        }
        return mLeader.get();
    }


    @Override
    public void onStarted() {
        mWorkerManager.onStarted();
    }

    /**
     * 页面可见时回调
     */
    @Override
    public void onResumed() {
        mWorkerManager.onResumed();
    }

    /**
     * 页面不可见时回调
     */
    @Override
    public void onPaused() {
        mWorkerManager.onPaused();
    }

    /**
     * 页面完全不可见时回调
     */
    @Override
    public void onStopped() {
        mWorkerManager.onStopped();
    }

    /**
     * 完全销毁
     */
    @Override
    public void onDestroyed() {
        // Children are destroyed first, while the leader is still reachable; afterwards mLeader()
        // returns null, so NetPresenter callbacks stop at their null check.
        mWorkerManager.onDestroyed();
        if (mLeader != null) {
            mLeader.clear();
        }
        mLeader = null;
    }
}
