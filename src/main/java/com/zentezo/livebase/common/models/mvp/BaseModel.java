package com.zentezo.livebase.common.models.mvp;

/**
 * Model base: remembers whether its lifecycle has ended (onDestroy or its presenter's onDestroy).
 */
public class BaseModel implements IBaseModel, LiveMvpLifeCycle {

    private volatile boolean mLifeCycleDestroy;

    @Override
    public void onDestroy() {
        mLifeCycleDestroy = true;
    }

    @Override
    public void setLifeCycleDestroy(boolean lifeCycleDestroy) {
        mLifeCycleDestroy = lifeCycleDestroy;
    }

    public boolean isLifeCycleDestroy() {
        return mLifeCycleDestroy;
    }

    @Override
    public void onLifeDestroy() {
        onDestroy();
    }
}
