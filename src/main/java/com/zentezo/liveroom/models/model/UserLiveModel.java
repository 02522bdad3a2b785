/*
 * Requests a room's user-live data by live id and returns it as an Observable. A response is
 * emitted only when its rcode is 0, and anything else becomes a SceneFailError.
 */
package com.zentezo.liveroom.models.model;

import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.liveroom.component.UserLiveComponent;
import com.zentezo.liveroom.models.network.scenes.ITUserLiveScene;
import com.cylavik.liveuser.LiZhiLiveUser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class UserLiveModel extends BaseModel implements UserLiveComponent.IModel {

    @Override
    public Observable<LiZhiLiveUser.ResponseUserLive> requestUserLive(long liveId) {
        return LiveUtils.sendScene(new ITUserLiveScene(liveId), new SimpleSceneCallback<ITUserLiveScene, LiZhiLiveUser.ResponseUserLive>() {
            @Override
            public void onSuccess(ObservableEmitter<LiZhiLiveUser.ResponseUserLive> emitter, ITUserLiveScene scene) {
                LiZhiLiveUser.ResponseUserLive responseUserLive = scene.getResponse();
                // Unlike LiveConnectModel, no prompt is read here. A missing rcode or any nonzero
                // value errors the stream, and only a present 0 emits and completes.
                if (responseUserLive.hasRcode() && responseUserLive.getRcode() == 0) {
                    emitter.onNext(responseUserLive);
                    emitter.onComplete();
                } else {
                    emitter.onError(new SceneFailError("rcode is not 0"));
                }
            }
        });
    }
}
