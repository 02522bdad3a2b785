/*
 * Single-user version of the batch lookup. The scene's long constructor wraps the one id into a
 * one-element list, which is sent through LiveUtils.sendScene, and the parsed response is emitted
 * once or turned into an error.
 */
package com.zentezo.liveprop.avatarwidget.models;

import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.liveprop.avatarwidget.components.JockyAvatarComponent;
import com.zentezo.liveprop.avatarwidget.network.scene.ITUsersWidgetScene;
import com.cylavik.liveactivity.LiZhiLiveActivity.ResponseUsersWidget;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class JockyAvatarModel extends BaseModel implements JockyAvatarComponent.IMode {

    @Override
    public Observable<ResponseUsersWidget> fetchUserAvatarWidget(long userId) {
        return LiveUtils.sendScene(new ITUsersWidgetScene(userId), new SimpleSceneCallback<ITUsersWidgetScene, ResponseUsersWidget>() {
            @Override
            public void onSuccess(ObservableEmitter<ResponseUsersWidget> emitter, ITUsersWidgetScene scene) {
                ResponseUsersWidget result = scene.getResponse();
                // Only a response carrying an rcode field is emitted and completed; otherwise the
                // stream fails with SceneFailError. The presenter's observer therefore gets either
                // one value or one error.
                if (result.hasRcode()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                } else {
                    emitter.onError(new SceneFailError("rcode is not 0"));
                }
            }
        });
    }

}
