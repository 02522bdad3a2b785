/*
 * Sends the join-room request for a live id and returns the response as an Observable. Any prompt
 * in the response is handed to PromptUtil before the result is judged. Only rcode 0 or 3 counts as
 * success, and anything else becomes a SceneFailError.
 */
package com.zentezo.liveroom.models.model;

import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livebase.common.utils.PromptUtil;
import com.zentezo.liveroom.component.LiveConnectComponent;
import com.zentezo.liveroom.models.network.scenes.ITLiveConnectScene;
import com.cylavik.liveconnect.LiZhiLiveConnect;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 进入直播间请求实现
 */
public class LiveConnectModel extends BaseModel implements LiveConnectComponent.IModel {

    @Override
    public Observable<LiZhiLiveConnect.ResponseLiveConnect> requestLiveConnect(long liveId) {
        return LiveUtils.sendScene(new ITLiveConnectScene(liveId), new SimpleSceneCallback<ITLiveConnectScene,
                LiZhiLiveConnect.ResponseLiveConnect>() {

            @Override
            public void onSuccess(ObservableEmitter<LiZhiLiveConnect.ResponseLiveConnect> emitter, ITLiveConnectScene scene) {
                LiZhiLiveConnect.ResponseLiveConnect responseLiveConnect = scene.getResponse();
                // The prompt is parsed before the rcode check, so it is handled on failing
                // responses as well.
                if (responseLiveConnect.hasPrompt()) {
                    PromptUtil.getInstance().parsePrompt(responseLiveConnect.getPrompt());
                }
                // Both 0 and 3 pass. For example, rcode 3 emits the response and completes, while
                // rcode 1 or a missing rcode errors with SceneFailError.
                if (responseLiveConnect.hasRcode() && (responseLiveConnect.getRcode() == 0
                        || responseLiveConnect.getRcode() == 3)) {
                    emitter.onNext(responseLiveConnect);
                    emitter.onComplete();
                } else {
                    emitter.onError(new SceneFailError("ITLiveConnectScene rcode is not 0"));
                }
            }
        });
    }
}
