package com.cyrivan.commonlib.mvp.netComponet;

/**
 * 网络回调接口
 */
public interface NetCallBack<D> {


    /**
     * 请求成功
     */
    void onSuccess(BaseDataBean<D> dataBean, NetEvent event);

    /**
     * 响应码错误
     */
    void onCodeError(BaseDataBean<D> dataBean, NetEvent event);

    /**
     * 请求发送失败，包含异常
     */
    void onRequestError(NetEvent event, Throwable throwable);

    /**
     * 结束事件
     */
    void onEndEvent(NetEvent event);

    /**
     * 是否拦截事件Event
     */
    boolean onInterceptEvent(NetEvent event);

}
