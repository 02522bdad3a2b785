/*
 * Requests live messages for a live id and exposes the server reply as an Observable. The request
 * goes out as an ITLiveMessageScene through LiveUtils.sendScene, and the callback chooses between
 * a value and an error based on the response code.
 */
package com.zentezo.livebase.msgcenter.models.model;

import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livebase.msgcenter.component.LiveMessageComponent;
import com.zentezo.livebase.msgcenter.models.network.scenes.ITLiveMessageScene;
import com.cylavik.livemessage.LiZhiLiveMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class LiveMessageModel extends BaseModel implements LiveMessageComponent.IModel {

    /**
     * Empty, so the destroy flag is ignored.
     */
    @Override
    public void setLifeCycleDestroy(boolean isLifeCycleDestroy) {
    }

    @Override
    public Observable requestLiveMsg(long liveId, String ack, long op) {
        return LiveUtils.sendScene(new ITLiveMessageScene(liveId, ack, op), new SimpleSceneCallback<ITLiveMessageScene, LiZhiLiveMessage.ResponseLiveMessage>() {
            @Override
            public void onSuccess(ObservableEmitter<LiZhiLiveMessage.ResponseLiveMessage> emitter, ITLiveMessageScene scene) {
                LiZhiLiveMessage.ResponseLiveMessage result = scene.getResponse();
                // Only an rcode that is present and equal to 0 emits the response and completes. A
                // missing rcode, or for example rcode 3, ends the stream with a SceneFailError
                // instead.
                if(result.hasRcode() && result.getRcode() == 0) {
                    emitter.onNext(result);
                    emitter.onComplete();
                } else {
                    emitter.onError(new SceneFailError("rcode is not 0"));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
