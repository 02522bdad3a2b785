/*
 * Sends one prop-sending request to the server and exposes the reply as an RxJava Observable. The
 * ten arguments go straight into the scene. The success callback parses any prompt, then emits the
 * response only when rcode is present and 0, and signals an error otherwise.
 */
package com.zentezo.liveprop.models.model;

import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livebase.common.utils.PromptUtil;
import com.zentezo.liveprop.component.ISendPropComponent;
import com.zentezo.liveprop.models.network.scenes.ITLiveSendPropScene;
import com.cylavik.liveprop.LiZhiLiveProp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class SendPropModel extends BaseModel implements ISendPropComponent.IModel {

    @Override
    public Observable<LiZhiLiveProp.ResponseLiveSendProp> requestLiveSendProp(long liveId, int source, long countId, long targetUserId, int repeatType,
                                                                              int sum, long productId, String rawData, String transactionId, int op) {
        // Arguments are passed by position in the scene constructor's order. Several neighbours
        // share a type (the longs liveId, countId, targetUserId and productId, and the ints
        // source, repeatType, sum and op), so a swap compiles without error.
        return LiveUtils.sendScene(new ITLiveSendPropScene(
                        liveId,
                        source,
                        countId,
                        targetUserId,
                        repeatType,
                        sum,
                        productId,
                        rawData,
                        transactionId,
                        op),
                new SimpleSceneCallback<ITLiveSendPropScene, LiZhiLiveProp.ResponseLiveSendProp>() {
                    @Override
                    public void onSuccess(ObservableEmitter<LiZhiLiveProp.ResponseLiveSendProp> emitter, ITLiveSendPropScene scene) {
                        // The cast assumes the scene's response data is a ResponseLiveSendProp;
                        // the prompt on it is parsed before rcode is checked, so failures still
                        // have their prompt handled.
                        LiZhiLiveProp.ResponseLiveSendProp response = (LiZhiLiveProp.ResponseLiveSendProp) scene.getResponseData();
                        if (response.hasPrompt()) {
                            PromptUtil.getInstance().parsePrompt(response.getPrompt());
                        }
                        if (!response.hasRcode() || response.getRcode() != 0) {
                            // The message includes the received rcode; when none was set, it shows
                            // what getRcode returns for an unset field, and the request still
                            // counts as failed.
                            emitter.onError(new SceneFailError("rcode is not 0 rcode == " + response.getRcode()));
                            return;
                        }
                        // onNext followed by onComplete: subscribers get exactly one response for
                        // each successful request.
                        emitter.onNext(response);
                        emitter.onComplete();
                    }
                });
    }
}
