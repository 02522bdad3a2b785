package com.zentezo.livebase.common.models.mvp;

/**
 * A model whose lifecycle ends through onDestroy, with a flag that marks it as ended.
 */
public interface IBaseModel  {
    /**
     * mvp使用的Model 对应有两套生命周期  此为使用onDestroy来结束生命周期的
     */
    void onDestroy();

    /**
     * 设置当前生命周期是否已经结束
     * @param lifeCycleDestroy
     */
    void setLifeCycleDestroy(boolean lifeCycleDestroy);
}
