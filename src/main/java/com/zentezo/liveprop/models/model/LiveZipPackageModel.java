/*
 * Wraps one zip package list request as an RxJava Observable built by LiveUtils.sendScene; the
 * callback below decides whether subscribers get the response or an error.
 */
package com.zentezo.liveprop.models.model;

import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.livebase.common.utils.PromptUtil;
import com.zentezo.liveprop.component.ILiveZipPackage;
import com.zentezo.liveprop.models.network.scenes.ITLiveZipPackagesScene;
import com.cylavik.liveresource.LiZhiLivereSource;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Requests the zip package list for a performance id and live id, and emits it only on rcode 0.
 */
public class LiveZipPackageModel extends BaseModel implements ILiveZipPackage.IModel {

    @Override
    public Observable<LiZhiLivereSource.ResponseLiveZipPackages> requestLiveZipPackage(String performanceId, long liveId) {
        return LiveUtils.sendScene(new ITLiveZipPackagesScene(performanceId, liveId),
                new SimpleSceneCallback<ITLiveZipPackagesScene, LiZhiLivereSource.ResponseLiveZipPackages>() {
                    @Override
                    public void onSuccess(ObservableEmitter<LiZhiLivereSource.ResponseLiveZipPackages> emitter, ITLiveZipPackagesScene scene) {
                        // The response comes from getResponseData and is cast; if the data is of
                        // another type, the cast throws ClassCastException inside this callback.
                        LiZhiLivereSource.ResponseLiveZipPackages response = (LiZhiLivereSource.ResponseLiveZipPackages) scene.getResponseData();
                        // The prompt is parsed before the rcode check, so even a failing response
                        // has its prompt handled.
                        if (response.hasPrompt()) {
                            PromptUtil.getInstance().parsePrompt(response.getPrompt());
                        }
                        // A missing rcode is treated like a non-zero one: subscribers get a
                        // SceneFailError and never see the response.
                        if (!response.hasRcode() || response.getRcode() != 0) {
                            emitter.onError(new SceneFailError("rcode is not 0"));
                            return;
                        }
                        emitter.onNext(response);
                        emitter.onComplete();
                    }
                });
    }
}
