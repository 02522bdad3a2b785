/*
 * Default SceneCallback: begin and end do nothing, success is judged from the error codes and the
 * response data, and a failure becomes a SceneFailError on the emitter. Subclasses must still
 * supply onSuccess.
 */
package com.zentezo.livebase.common.models.bean;

import com.zentezo.livebase.common.utils.LiveUtils;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import io.reactivex.ObservableEmitter;

public abstract class SimpleSceneCallback<T extends ITNetSceneBase, ProtocolResponse> implements SceneCallback<T, ProtocolResponse> {
    @Override
    public void onBegin(ObservableEmitter<ProtocolResponse> emitter, T scene) {

    }

    @Override
    public void onEnd(ObservableEmitter<ProtocolResponse> emitter, int errType, int errCode, String errMsg, T scene) {

    }

    @Override
    public boolean isSceneSuccess(int errType, int errCode, String errMsg, T scene) {
        // A null scene is never a success. Otherwise the decision from LiveUtils.isSceneSuccess on
        // the type and code is used.
        boolean successStatus = scene != null && LiveUtils.isSceneSuccess(errType, errCode);
        //BaseLiveScene 还需要响应数据不为空才算成功
        if (scene instanceof BaseLiveScene) {
            // For a BaseLiveScene, a null response payload turns an otherwise successful result
            // into a failure. For example, codes that pass the check but have no payload give
            // false.
            successStatus = ((BaseLiveScene) scene).getResponseData() != null && successStatus;
        }
        return successStatus;
    }

    @Override
    public void onFail(ObservableEmitter<ProtocolResponse> emitter, int errType, int errCode, String errMsg, T scene) {
        // Any exception raised while building the error or pushing it to the emitter is logged
        // instead of reaching the caller.
        try {
            SceneFailError failError = new SceneFailError(errType, errCode, errMsg, scene);
            emitter.onError(failError);
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
