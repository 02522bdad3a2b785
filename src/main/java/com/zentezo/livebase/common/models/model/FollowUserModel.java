/*
 * Wraps two user-relation network requests, follow or unfollow and a relation lookup, as RxJava
 * Observables. Each method builds a scene and hands it to LiveUtils.sendScene with a callback. In
 * onSuccess the callback reads the scene's response and shows any server prompt through
 * PromptUtil. It emits the response and completes only when rcode is present and 0; otherwise the
 * stream ends with SceneFailError.
 */
package com.zentezo.livebase.common.models.model;

import com.zentezo.livebase.common.component.FollowUserComponent;
import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.models.network.scenes.ITFollowUserScene;
import com.zentezo.livebase.common.models.network.scenes.ITRelationToUserScene;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livebase.common.utils.PromptUtil;
import com.cylavik.liveuser.LiZhiLiveUser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class FollowUserModel extends BaseModel implements FollowUserComponent.IModel {
    @Override
    public Observable<LiZhiLiveUser.ResponseFollowUser> requestFollowUser(int operation, long userId) {
        // operation and userId are handed to the scene unchanged; their meaning is decided by the
        // scene and the server.
        ITFollowUserScene sc = new ITFollowUserScene(operation, userId);
        return LiveUtils.sendScene(sc, new SimpleSceneCallback<ITFollowUserScene, LiZhiLiveUser.ResponseFollowUser>() {
            @Override
            public void onSuccess(ObservableEmitter<LiZhiLiveUser.ResponseFollowUser> emitter, ITFollowUserScene scene) {
                LiZhiLiveUser.ResponseFollowUser response = scene.getResponse();
                // The prompt is parsed before the rcode check, so a prompt is shown even for a
                // failed response.
                if (response.hasPrompt()) {
                    PromptUtil.getInstance().parsePrompt(response.getPrompt());
                }
                // A missing rcode counts as failure just like a non-zero one; for example, rcode 1
                // leads to onError with no item emitted.
                if (response.hasRcode() && response.getRcode() == 0) {
                    emitter.onNext(response);
                    // Completing right after the single onNext makes this a one-item stream.
                    emitter.onComplete();
                } else {
                    emitter.onError(new SceneFailError("rcode is not 0"));
                }
            }
        });
    }

    @Override
    public Observable<LiZhiLiveUser.ResponseRelationToUser> requestRelationToUser(long userId, long relationUserId) {
        // userId and relationUserId are passed to the scene unchanged, in this order.
        ITRelationToUserScene sc=new ITRelationToUserScene(userId,relationUserId);
        return LiveUtils.sendScene(sc, new SimpleSceneCallback<ITRelationToUserScene, LiZhiLiveUser.ResponseRelationToUser>() {
            @Override
            public void onSuccess(ObservableEmitter<LiZhiLiveUser.ResponseRelationToUser> emitter, ITRelationToUserScene scene) {
                LiZhiLiveUser.ResponseRelationToUser response = scene.getResponse();
                // As in the follow request, the prompt is handled whether or not the request
                // succeeded.
                if (response.hasPrompt()) {
                    PromptUtil.getInstance().parsePrompt(response.getPrompt());
                }
                // Any rcode other than 0, or no rcode at all, ends the stream with SceneFailError
                // and no item.
                if (response.hasRcode() && response.getRcode() == 0) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else {
                    emitter.onError(new SceneFailError("rcode is not 0"));
                }
            }
        });
    }

}
