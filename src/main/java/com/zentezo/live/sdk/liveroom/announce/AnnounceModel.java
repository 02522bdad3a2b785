/*
 * Fetches the live room bulletin by sending a network scene for the live id and exposing the reply
 * as an Observable. The callback reads the protobuf response from the finished scene. It emits the
 * response and completes only when the rcode is present and zero. A missing or non-zero rcode
 * becomes a SceneFailError.
 */
package com.zentezo.live.sdk.liveroom.announce;

import com.zentezo.live.sdk.liveroom.announce.network.scene.LiveBulletinNetScene;
import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.cylavik.lzlive.protocol.LZLiveBusinessPB;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 公告数据
 */
public final class AnnounceModel extends BaseModel implements AnnounceComponent.IModel {

    @Override
    public final Observable<LZLiveBusinessPB.ResponseLiveBulletin> requestLiveBulletin(long liveId) {
        return LiveUtils.sendScene(new LiveBulletinNetScene(liveId), new SimpleSceneCallback() {
            @Override
            public final void onSuccess(ObservableEmitter iObservableEmitter, ITNetSceneBase iTNetSceneBase) {
                // The cast relies on the finished scene being the LiveBulletinNetScene created
                // above.
                LZLiveBusinessPB.ResponseLiveBulletin responseLiveBulletin = ((LiveBulletinNetScene) iTNetSceneBase).reqResp.getResponse().pbResp;
                // hasRcode is checked first because an unset field would otherwise read as the
                // default 0 and pass.
                if (responseLiveBulletin.hasRcode() && responseLiveBulletin.getRcode() == 0) {
                    iObservableEmitter.onNext(responseLiveBulletin);
                    iObservableEmitter.onComplete();
                } else {
                    iObservableEmitter.onError(new SceneFailError("rcode is other"));
                }
            }
        });
    }
}
