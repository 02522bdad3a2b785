/*
 * Callback contract for a network scene whose outcome is pushed into an RxJava emitter.
 */
package com.zentezo.livebase.common.models.bean;

import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

import io.reactivex.ObservableEmitter;

/**
 * 场景请求的回调
 */
public interface SceneCallback<T extends ITNetSceneBase, ProtocolResponse> {
    void onBegin(ObservableEmitter<ProtocolResponse> emitter, T scene);

    void onEnd(ObservableEmitter<ProtocolResponse> emitter,int errType, int errCode, String errMsg, T scene);

    /**
     * Decides from the error type, error code and scene whether the result counts as success,
     * which lets an implementation choose between onSuccess and onFail.
     */
    boolean isSceneSuccess(int errType, int errCode, String errMsg, T scene);

    void onSuccess(ObservableEmitter<ProtocolResponse> emitter, T scene);

    void onFail(ObservableEmitter<ProtocolResponse> emitter, int errType, int errCode, String errMsg, T scene);

}
