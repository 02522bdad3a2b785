/*
 * Fetches the wallet data for a live id and exposes the response as an RxJava Observable through
 * LiveUtils.sendScene. Any server prompt is shown first. The stream then emits and completes on
 * rcode 0, or errors with a message that includes the rcode.
 */
package com.zentezo.livebase.common.models.model;

import com.zentezo.livebase.common.component.MyWalletComponent;
import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livebase.common.utils.PromptUtil;
import com.zentezo.livebase.network.scenes.ITMyWalletScene;
import com.cylavik.liveuser.LiZhiLiveUser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class MyWalletModel  extends BaseModel implements MyWalletComponent.IModel {

    @Override
    public Observable<LiZhiLiveUser.ResponseMyWallet> requestMyWallet(long liveId) {
        // The liveId is the only input and goes to the scene unchanged.
        ITMyWalletScene sc =new ITMyWalletScene(liveId);
        return LiveUtils.sendScene(sc, new SimpleSceneCallback<ITMyWalletScene, LiZhiLiveUser.ResponseMyWallet>() {
            @Override
            public void onSuccess(ObservableEmitter<LiZhiLiveUser.ResponseMyWallet> emitter, ITMyWalletScene scene) {
                // The scene's raw response data is cast to ResponseMyWallet, so it must hold that
                // type or the cast throws inside onSuccess.
                LiZhiLiveUser.ResponseMyWallet response = (LiZhiLiveUser.ResponseMyWallet)scene.getResponseData();
                if (response.hasPrompt()) {
                    // The prompt is parsed before the rcode check, so it appears on failure as
                    // well.
                    PromptUtil.getInstance().parsePrompt(response.getPrompt());
                }
                if (response.hasRcode() && response.getRcode() == 0) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else {
                    // The message carries the received code; for example, rcode 5 gives "rcode is
                    // not 0,rcode=5".
                    emitter.onError(new SceneFailError("rcode is not 0,rcode=" + response.getRcode()));
                }
            }
        });
    }
}
