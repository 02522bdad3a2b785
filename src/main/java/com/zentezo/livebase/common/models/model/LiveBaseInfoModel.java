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
     * @param deviceUuid 设备id
     * @param userid     用户id
     * @param version    版本
     */
    @Override
    public Observable<LiZhiLiveBase.ResponseUserNewInfo> requestUserNewInfo(String deviceUuid, long userid, int version) {
        ITUserNewInfoScene sc = new ITUserNewInfoScene(deviceUuid, userid, version);
        return LiveUtils.sendScene(sc, new SimpleSceneCallback<ITUserNewInfoScene, LiZhiLiveBase.ResponseUserNewInfo>() {
            @Override
            public void onSuccess(ObservableEmitter<LiZhiLiveBase.ResponseUserNewInfo> emitter, ITUserNewInfoScene scene) {
                LiZhiLiveBase.ResponseUserNewInfo response = scene.getResponse();
                // Unlike the other models, a failed rcode still emits the response, and there is
                // no prompt parsing here.
                if (response.hasRcode() && response.getRcode() == 0) {
                    emitter.onNext(response);
                    emitter.onComplete();
                } else {

                    // The stream does not complete or error on this path, so subscribers must
                    // inspect rcode on every value.
                    emitter.onNext(response);
                }
            }
        });
    }

}
