/*
 * Contract for an object that keeps registered LiveMvpLifeCycle instances and a destroyed flag.
 * LiveMvpBaseEnd registers itself when constructed and unregisters in onLifeDestroy;
 * onDestroyMvpLifeCycle is the presenter-side teardown hook.
 */
package com.zentezo.livebase.common.models.mvp;

/**
 * BasePresenter的Model生命周期管理接口，当Presenter执行onDestroy的时候，管理LifeCycle的接口也会执行onLifeDestroy
 * 这个类的作用只是是用来管理Presenter Model的生命周期的
 */
public interface IMvpLifeCycleManager {

    /**
     * 管理者的生命周期
     * @return
     */
    boolean isLifeCycleDestroy();

    void setLifeCycleDestroy(boolean flag);

    /**
     * 添加生命周期实例
     */
    void addMvpLifeCycle(LiveMvpLifeCycle lifeCycle);

    /**
     * 移除生命周期实例
     */
    void removeMvpLifeCycle(LiveMvpLifeCycle lifeCycle);

    /**
     * Presenter执行onDestroy的时候回调，各个Model移除引用，执行自己model的onDestroy
     */
    void onDestroyMvpLifeCycle();

}
