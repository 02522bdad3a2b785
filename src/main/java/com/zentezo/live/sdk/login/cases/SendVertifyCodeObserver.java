/*
 * Observer that LKitSendVertifyCodeCase subscribes to a verification-code send. Both callbacks
 * clear the shared loading flag first, then forward to the owner's listener if one is set. With no
 * listener, the result is dropped but the flag is still cleared.
 */
package com.zentezo.live.sdk.login.cases;

import com.zentezo.live.sdk.LzLiveSession;
import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.lizhi.lzauthorize.network.scene.ITLKitPhoneCodeSendScene;
import com.dorvinia.cylavik.network.rxscene.BaseSceneWrapper;
import com.dorvinia.cylavik.network.rxscene.model.SceneObserver;
import com.dorvinia.cylavik.network.rxscene.model.SceneResult;

final class SendVertifyCodeObserver extends SceneObserver<SceneResult<LKitPassport.ResponseLKitPhoneCodeSend>> {
    /**
     * The owner's listener is read when each result arrives, not when the observer is created.
     */
    private LKitSendVertifyCodeCase owner;

    SendVertifyCodeObserver(LKitSendVertifyCodeCase owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onSucceed(SceneResult<LKitPassport.ResponseLKitPhoneCodeSend> result) {
        LzLiveSession.getInst().setIsLoginKitLoading(false);
        if (owner.listener != null) {
            // The scene carried by the result is cast to the phone-code send scene type.
            owner.listener.onSendVertifyCodeSuccess(result, (ITLKitPhoneCodeSendScene) result.scene);
        }
    }

    @Override
    public final void onFailed(BaseSceneWrapper.SceneException error) {
        LzLiveSession.getInst().setIsLoginKitLoading(false);
        if (owner.listener != null) {
            owner.listener.onSendVertifyCodeFail(error);
        }
    }
}
