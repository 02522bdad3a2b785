/*
 * Sends keep-alive requests for a room and carries an ack from each response into the next request
 * made on the same model instance. Prompts go to PromptUtil, and only rcode 0 is emitted.
 */
package com.zentezo.liveroom.models.model;

import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livebase.common.utils.PromptUtil;
import com.zentezo.liveroom.component.LiveKeepAliveComponent;
import com.zentezo.liveroom.models.network.scenes.ITLiveKeepAliveScene;
import com.cylavik.liveconnect.LiZhiLiveConnect;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 播友保活请求实现
 */
public class LiveKeepAliveModel extends BaseModel implements LiveKeepAliveComponent.IModel {

    /**
     * Per-instance state shared between calls. Each request sends the ack held when
     * requestLiveKeepAlive is called, so two requests made before any response arrives carry the
     * same ack.
     */
    private String ack = "";

    @Override
    public Observable<LiZhiLiveConnect.ResponseLiveKeepAlive> requestLiveKeepAlive(long liveId) {
        return LiveUtils.sendScene(new ITLiveKeepAliveScene(liveId, ack), new SimpleSceneCallback<ITLiveKeepAliveScene,
                LiZhiLiveConnect.ResponseLiveKeepAlive>() {

            @Override
            public void onSuccess(ObservableEmitter<LiZhiLiveConnect.ResponseLiveKeepAlive> emitter, ITLiveKeepAliveScene scene) {
                LiZhiLiveConnect.ResponseLiveKeepAlive responseLiveKeepAlive = scene.getResponse();
                if (responseLiveKeepAlive.hasPrompt()) {
                    PromptUtil.getInstance().parsePrompt(responseLiveKeepAlive.getPrompt());
                }
                // The ack is saved before the rcode check, so a failing response still updates it.
                // If a response carries ack X, the next request sends X, and a response without an
                // ack leaves the old value.
                if (responseLiveKeepAlive.hasAck()) {
                    ack = responseLiveKeepAlive.getAck();
                }
                // Only a present rcode equal to 0 emits and completes. Anything else errors with
                // SceneFailError, after the ack has already been updated.
                if (responseLiveKeepAlive.hasRcode() && responseLiveKeepAlive.getRcode() == 0) {
                    emitter.onNext(responseLiveKeepAlive);
                    emitter.onComplete();
                } else {
                    emitter.onError(new SceneFailError("ITLiveKeepAliveScene rcode is not 0"));
                }
            }
        });
    }
}
