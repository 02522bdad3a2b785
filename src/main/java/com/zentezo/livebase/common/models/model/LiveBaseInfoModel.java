/*
 * Requests the latest info for the logged-in user and exposes the response as an RxJava
 * Observable. The response is emitted whatever its rcode, but the stream completes only when rcode
 * is present and 0; no prompt handling happens here.
 */
package com.zentezo.livebase.common.models.model;

import com.zentezo.livebase.common.component.LiveBaseInfoComponent;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.models.network.scenes.ITUserNewInfoScene;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.cylavik.livebase.LiZhiLiveBase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class LiveBaseInfoModel extends BaseModel implements LiveBaseInfoComponent.IModel {


    /**
     * 描述:获取用户登录用户最新信息
     *
     * @param packageString 应用包名
     * @param userNewInfoId 配置id
     * @param timeStamp     时间戳
     */
    @Override
    public Observable<LiZhiLiveBase.ResponseUserNewInfo> requestUserNewInfo(String packageString, long userNewInfoId, int timeStamp) {
        ITUserNewInfoScene sc = new ITUserNewInfoScene(packageString, userNewInfoId, timeStamp);
        return LiveUtils.sendScene(sc, new SimpleSceneCallback<ITUserNewInfoScene, LiZhiLiveBase.ResponseUserNewInfo>() {
            @Override
            public void onSuccess(ObservableEmitter<LiZhiLiveBase.ResponseUserNewInfo> emitter, ITUserNewInfoScene scene) {
                LiZhiLiveBase.ResponseUserNewInfo response = scene.getResponse();
                if (response.hasRcode() && response.getRcode() == 0) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else {

                    // On a non-zero or missing rcode the response is still emitted, but neither
                    // onComplete nor onError follows, so subscribers must check the rcode
                    // themselves and the stream stays open.
                    emitter.onNext(response);
                }
            }
        });
    }

}
