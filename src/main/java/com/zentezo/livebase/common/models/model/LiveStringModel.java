/*
 * Sends a batch of live text requests as one scene and exposes the reply as an RxJava Observable.
 * Any server prompt is shown first, and then the response is emitted and completed on rcode 0, or
 * the stream errors.
 */
package com.zentezo.livebase.common.models.model;

import com.zentezo.livebase.common.component.LiveStringComponent;
import com.zentezo.livebase.common.models.bean.LiveStringRequest;
import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.models.network.scenes.ITLiveStringScene;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livebase.common.utils.PromptUtil;
import com.cylavik.liveresource.LiZhiLivereSource;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

/**
 * 描述：文案更新模块
 */
public class LiveStringModel extends BaseModel implements LiveStringComponent.IModel {

    /**
     * 文案更新场景
     * @param requestList
     * @return
     */
    @Override
    public Observable<LiZhiLivereSource.ResponseLiveString> requestLiveString(List<LiveStringRequest> requestList) {
        // The whole list goes out in a single scene, not one request per entry.
        ITLiveStringScene sc =new ITLiveStringScene(requestList);
        return LiveUtils.sendScene(sc, new SimpleSceneCallback<ITLiveStringScene, LiZhiLivereSource.ResponseLiveString>() {
            @Override
            public void onSuccess(ObservableEmitter<LiZhiLivereSource.ResponseLiveString> emitter, ITLiveStringScene scene) {
                LiZhiLivereSource.ResponseLiveString response = scene.getResponse();
                // The prompt is parsed before the rcode check, so it is shown on failure too.
                if (response.hasPrompt()) {
                    PromptUtil.getInstance().parsePrompt(response.getPrompt());
                }
                // An absent rcode is treated like a non-zero one, ending the stream with
                // SceneFailError.
                if (response.hasRcode() && response.getRcode() == 0) {
                    emitter.onNext(response);
                    // One onNext followed by onComplete makes this a single-item stream.
                    emitter.onComplete();
                } else {
                    emitter.onError(new SceneFailError("rcode is not 0"));
                }
            }
        });
    }

}
