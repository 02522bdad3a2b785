/*
 * Fetches from the server the list of users related to a given user, as an Observable. The four
 * arguments go into a RelatedUserListNetScene, and LiveUtils.sendScene runs it. The callback then
 * checks the decoded reply: if rcode is present and 0, it emits the response once and completes;
 * otherwise the stream fails with a SceneFailError.
 */
package com.zentezo.live.sdk.profile.models;

import com.zentezo.live.sdk.profile.component.RelationShipComponent;
import com.zentezo.live.sdk.profile.models.network.scenes.RelatedUserListNetScene;
import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class RelationShipModel extends BaseModel implements RelationShipComponent.IModel {
    @Override
    public final Observable<LiZhiLiveUser.ResponseRelatedUserList> getRelateUsers(final long userId, final int relation, final String performanceId, final int freshType) {
        return LiveUtils.sendScene(new RelatedUserListNetScene(userId, relation, performanceId, freshType)
                , new SimpleSceneCallback() {
                    @Override
                    public final void onSuccess(ObservableEmitter emitter, ITNetSceneBase scene) {
                        // The cast is valid because the scene passed to sendScene is the
                        // RelatedUserListNetScene built just above.
                        LiZhiLiveUser.ResponseRelatedUserList response = ((RelatedUserListNetScene) scene).reqResp.getRelatedUserListResponse().response;
                        // The error text is fixed whatever the returned code is, so callers can't
                        // read the actual rcode from the SceneFailError.
                        if (!response.hasRcode() || response.getRcode() != 0) {
                            emitter.onError(new SceneFailError("rcode is not 0"));
                        } else {
                            emitter.onNext(response);
                            emitter.onComplete();
                        }
                    }
                });
    }
}
