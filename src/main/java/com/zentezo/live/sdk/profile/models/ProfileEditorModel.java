/*
 * Supplies the profile editor's data. getUserPlus reads a user's extended records through the
 * shared user cache. updateUserInfo sends a user-info change to the server and returns the reply
 * as an RxJava Observable. It wraps an UpdateUserInfoNetScene in LiveUtils.sendScene, whose
 * SimpleSceneCallback gets the finished scene and turns the reply's result code into either one
 * emitted response followed by completion, or an error plus an optional toast.
 */
package com.zentezo.live.sdk.profile.models;

import com.zentezo.live.sdk.profile.component.ProfileEditorComponent;
import com.zentezo.live.sdk.profile.models.network.scenes.UpdateUserInfoNetScene;
import com.zentezo.livebase.common.component.BaseCallback;
import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.bean.UserPlus;
import com.zentezo.livebase.common.models.cache.LiveUserCache;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livebase.common.utils.ShowUtils;
import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public final class ProfileEditorModel extends BaseModel implements ProfileEditorComponent.IModel {
    @Override
    public final void getUserPlus(final long userId, final BaseCallback<List<UserPlus>> callBack) {
        // The second argument is fixed at 0L here, and results reach the caller only through
        // callBack, not a return value.
        LiveUserCache.getInstance().getUserPlus(userId, 0L, callBack);
    }

    @Override
    public final Observable<LiZhiLiveUser.ResponseUpdateUserInfo> updateUserInfo(final LiZhiLiveUser.StructChangeUserInfo userInfo) {
        return LiveUtils.sendScene(new UpdateUserInfoNetScene(userInfo), new SimpleSceneCallback() {
            @Override
            public final void onSuccess(ObservableEmitter e, ITNetSceneBase iTNetSceneBase) {
                // The cast holds because the scene handed to sendScene above is an
                // UpdateUserInfoNetScene, whose reqResp field carries the decoded reply.
                LiZhiLiveUser.ResponseUpdateUserInfo response = ((UpdateUserInfoNetScene) iTNetSceneBase).reqResp.getUpdateUserInfoResponse().response;
                // A reply counts as success only when rcode is present and equal to 0, so a
                // missing rcode also fails; for example, rcode 3 gives the error text "rcode is
                // 3".
                if (!response.hasRcode() || response.getRcode() != 0) {
                    e.onError(new SceneFailError("rcode is " + response.getRcode()));
                    // Show the server's prompt to the user when one is given
                    if (response.hasPrompt() && !TextUtils.isEmpty(response.getPrompt().getMsg())) {
                        ShowUtils.toastMsg(ApplicationContext.getContext(), response.getPrompt().getMsg());
                    }
                    // Returning here keeps the failed reply from also being emitted as a value
                    // after onError.
                    return;
                }
                e.onNext(response);
                e.onComplete();
            }
        });
    }
}
