/*
 * Requests a room's activities for a given client type and returns them as an Observable. A
 * response is emitted only when its rcode is 0, and anything else becomes a SceneFailError.
 */
package com.zentezo.liveroom.models.model;

import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.liveroom.component.LiveActivitiesComponent;
import com.zentezo.liveroom.models.network.scenes.ITLiveActivitiesScene;
import com.cylavik.liveactivity.LiZhiLiveActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class LiveActivitiesModel extends BaseModel implements LiveActivitiesComponent.IModel {

    @Override
    public Observable<LiZhiLiveActivity.ResponseLiveActivities> requestLiveActivities(long liveId, int clientType) {
        // The client type is passed to the scene unchanged.
        return LiveUtils.sendScene(new ITLiveActivitiesScene(liveId, clientType), new SimpleSceneCallback<ITLiveActivitiesScene, LiZhiLiveActivity.ResponseLiveActivities>() {

            // Emits the response and completes only when rcode is present and equals 0. A missing
            // rcode, or any other value such as 1, errors the stream with SceneFailError instead.
            @Override
            public void onSuccess(ObservableEmitter<LiZhiLiveActivity.ResponseLiveActivities> emitter, ITLiveActivitiesScene scene) {
                LiZhiLiveActivity.ResponseLiveActivities activities = scene.getResponse();
                if (activities.hasRcode() && activities.getRcode() == 0) {
                    emitter.onNext(activities);
                    emitter.onComplete();
                } else {
                    emitter.onError(new SceneFailError("ITLiveActivitiesScene rcode is not 0"));
                }
            }
        });
    }
}
