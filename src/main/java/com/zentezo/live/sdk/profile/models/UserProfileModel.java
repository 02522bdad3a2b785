/*
 * Supplies the user profile's data. getUserPlus reads extended user records through the shared
 * user cache and delivers them by callback. getUserRelatedInfo asks the server for a user's
 * related info and returns an Observable. It builds a UserRelatedInfoNetScene and runs it through
 * LiveUtils.sendScene, and the callback emits the response and completes when rcode is present and
 * 0, or fails with SceneFailError.
 */
package com.zentezo.live.sdk.profile.models;

import com.zentezo.live.sdk.profile.component.UserProfileComponent;
import com.zentezo.live.sdk.profile.models.network.scenes.UserRelatedInfoNetScene;
import com.zentezo.livebase.common.component.BaseCallback;
import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.models.cache.LiveUserCache;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public final class UserProfileModel extends BaseModel implements UserProfileComponent.IModel {
    @Override
    public final void getUserPlus(final long userId, final BaseCallback<List<UserPlus>> callBack) {
        // Results arrive only through callBack, and the second argument is always 0L from this
        // model.
        LiveUserCache.getInstance().getUserPlus(userId, 0L, callBack);
    }

    @Override
    public final Observable<LiZhiLiveUser.ResponseUserRelatedInfo> getUserRelatedInfo(final long userId) {
        return LiveUtils.sendScene(new UserRelatedInfoNetScene(userId), new SimpleSceneCallback() {
            @Override
            public final void onSuccess(ObservableEmitter emitter, ITNetSceneBase scene) {
                // The cast matches the UserRelatedInfoNetScene created for this call; its reqResp
                // field holds the decoded reply.
                LiZhiLiveUser.ResponseUserRelatedInfo response = ((UserRelatedInfoNetScene) scene).reqResp.getUserRelatedInfoResponse().response;
                // A missing rcode is treated as failure just like a nonzero one, and the error
                // text doesn't include the code.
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
