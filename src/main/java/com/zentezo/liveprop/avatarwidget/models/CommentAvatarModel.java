/*
 * Turns a batch avatar-widget lookup for several user ids into an RxJava Observable. The request
 * goes out as an ITUsersWidgetScene through LiveUtils.sendScene. The success callback then reads
 * the parsed response off the scene and either emits it once and completes, or fails the stream.
 */
package com.zentezo.liveprop.avatarwidget.models;

import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.liveprop.avatarwidget.components.CommentAvatarComponent;
import com.zentezo.liveprop.avatarwidget.network.scene.ITUsersWidgetScene;
import com.cylavik.liveactivity.LiZhiLiveActivity.ResponseUsersWidget;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public class CommentAvatarModel extends BaseModel implements CommentAvatarComponent.IModel {


    @Override
    public Observable<ResponseUsersWidget> fetchUserAvatarWidget(List<Long> userIds) {
        return LiveUtils.sendScene(new ITUsersWidgetScene(userIds), new SimpleSceneCallback<ITUsersWidgetScene, ResponseUsersWidget>() {
            @Override
            public void onSuccess(ObservableEmitter<ResponseUsersWidget> emitter, ITUsersWidgetScene scene) {
                ResponseUsersWidget result = scene.getResponse();
                // Emits only when the response carries an rcode field. A response without one
                // becomes a SceneFailError, so subscribers see onError instead of a value.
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
