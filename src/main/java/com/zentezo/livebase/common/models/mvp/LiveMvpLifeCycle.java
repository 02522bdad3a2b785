package com.zentezo.livebase.common.models.mvp;

/**
 * Model的生命周期接口，BaseModel需要实现的
 */
public interface LiveMvpLifeCycle {

    /**
     * Presenter执行onDestroy方法的时候会回调此方法
     */
    void onLifeDestroy();
}
