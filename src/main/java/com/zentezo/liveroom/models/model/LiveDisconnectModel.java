/*
 * Sends the leave-room request for a live id and returns the response as an Observable. Any prompt
 * is handed to PromptUtil.
 */
package com.zentezo.liveroom.models.model;

import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livebase.common.utils.PromptUtil;
import com.zentezo.liveroom.models.network.scenes.ITLiveDisconnectScene;
import com.cylavik.liveconnect.LiZhiLiveConnect;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 离开直播间请求实现
 */
public class LiveDisconnectModel extends BaseModel {

    public Observable<LiZhiLiveConnect.ResponseLiveDisconnect> requestLiveDisconnect(long liveId) {
        return LiveUtils.sendScene(new ITLiveDisconnectScene(liveId), new SimpleSceneCallback<ITLiveDisconnectScene,
                LiZhiLiveConnect.ResponseLiveDisconnect>() {

            // There is no rcode check, so every response that reaches onSuccess is emitted and the
            // stream completes, whatever code it carries.
            @Override
            public void onSuccess(ObservableEmitter<LiZhiLiveConnect.ResponseLiveDisconnect> emitter, ITLiveDisconnectScene scene) {
                LiZhiLiveConnect.ResponseLiveDisconnect responseDisconnect = scene.getResponse();
                if (responseDisconnect.hasPrompt()) {
                    PromptUtil.getInstance().parsePrompt(responseDisconnect.getPrompt());
                }
                emitter.onNext(responseDisconnect);
                emitter.onComplete();
            }
        });
    }
}
