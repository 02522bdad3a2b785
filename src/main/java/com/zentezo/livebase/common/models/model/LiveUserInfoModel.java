/*
 * Wraps two batch user-data requests, live user info and user plus cards, as RxJava Observables
 * built through LiveUtils.sendScene. Each emits the response and completes when rcode is present
 * and 0, and otherwise ends with SceneFailError. Unlike the follow and text models, neither method
 * parses a server prompt.
 */
package com.zentezo.livebase.common.models.model;

import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.models.network.scenes.ITLiveUsersScene;
import com.zentezo.livebase.common.models.network.scenes.ITUserPlusInfosScene;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livebase.msgcenter.component.LiveUserInfoComponent;
import com.cylavik.liveuser.LiZhiLiveUser;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

/**
 * 描述：用户信息更新模块
 */
public class LiveUserInfoModel extends BaseModel implements LiveUserInfoComponent.IModel {

    /**
     * 用户信息更新场景
     * @param userId 请求用户id
     * @param requestUserIds 需要批量更新用户信息的用户id列表
     * @return
     */
    @Override
    public Observable<LiZhiLiveUser.ResponseLiveUsers> requestLiveUserInfo(long userId, List<Long> requestUserIds) {
        // Both arguments reach the scene in the order received, and the whole id list is sent in
        // one request.
        ITLiveUsersScene sc =new ITLiveUsersScene(userId, requestUserIds);
        return LiveUtils.sendScene(sc, new SimpleSceneCallback<ITLiveUsersScene, LiZhiLiveUser.ResponseLiveUsers>() {
            @Override
            public void onSuccess(ObservableEmitter<LiZhiLiveUser.ResponseLiveUsers> emitter, ITLiveUsersScene scene) {
                LiZhiLiveUser.ResponseLiveUsers response = scene.getResponse();
                // No prompt is parsed here; only rcode decides the outcome, and a missing rcode
                // counts as failure.
                if (response.hasRcode() && response.getRcode() == 0) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else {
                    // The error carries no rcode value, only a fixed message.
                    emitter.onError(new SceneFailError("rcode is not 0"));
                }
            }
        });
    }

    /**
     * 用户信息附属卡片更新场景
     * @param liveId 直播id
     * @param userIds 需要批量更新用户信息的用户id列表
     * @return
     */
    @Override
    public Observable<LiZhiLiveUser.ResponseUserPlusInfos> requestUserPlusInfos(long liveId, List<Long> userIds) {
        // liveId comes first and userIds second; swapping them would query the wrong
        // users.
        ITUserPlusInfosScene sc = new ITUserPlusInfosScene(liveId, userIds);
        return LiveUtils.sendScene(sc, new SimpleSceneCallback<ITUserPlusInfosScene, LiZhiLiveUser.ResponseUserPlusInfos>() {
            @Override
            public void onSuccess(ObservableEmitter<LiZhiLiveUser.ResponseUserPlusInfos> emitter, ITUserPlusInfosScene scene) {
                LiZhiLiveUser.ResponseUserPlusInfos response = scene.getResponse();
                // The same rule applies as for user info: rcode must be present and 0, otherwise
                // onError follows and nothing is emitted.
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
}
