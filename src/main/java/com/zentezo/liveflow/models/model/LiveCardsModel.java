/*
 * Implements the live feed model by wrapping each server request in a scene object and sending it
 * through LiveUtils.sendScene, which returns an Observable driven by the given callback. Every
 * success callback emits the response and completes only when rcode is present and equals 0;
 * otherwise the stream fails with SceneFailError. Live card requests also carry a performance id
 * that the model keeps between calls. The value from one response is sent with the next request,
 * and a type of 1 clears it first. Only the tab request overrides onFail.
 */
package com.zentezo.liveflow.models.model;

import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.models.mvp.BaseModel;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.liveflow.component.LiveFlowComponent;
import com.zentezo.liveflow.models.network.scenes.ITFlowRanksScene;
import com.zentezo.liveflow.models.network.scenes.ITFlowScene;
import com.zentezo.liveflow.models.network.scenes.ITLiveCardsScene;
import com.zentezo.liveflow.models.network.scenes.ITLiveFlowTabsScene;
import com.zentezo.liveflow.models.network.scenes.ITUserDoingThingsScene;
import com.cylavik.liveflow.LiZhiLiveFlow;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public class LiveCardsModel extends BaseModel implements LiveFlowComponent.IModel {

    /**
     * Shared by all requestLiveCards calls and written from their success callbacks. It starts
     * empty and then holds the last performance id the server returned.
     */
    private String mPerformanceId = "";

    @Override
    public Observable<LiZhiLiveFlow.ResponseLiveCards> requestLiveCards(String category, int type, long lastLiveId, double lat, double lng) {
        // Type 1 clears the stored id, so that request goes out with an empty one, while every
        // other type reuses it. For example, a type 1 call sends an empty id, its response stores
        // the server's id, and a following type 2 call sends that stored id.
        if (type == 1) {
            mPerformanceId = "";
        }
        // The scene reads mPerformanceId when it is built, so the reset above has to run before
        // this line.
        return LiveUtils.sendScene(new ITLiveCardsScene(category, type, mPerformanceId, lastLiveId, lat, lng),
                new SimpleSceneCallback<ITLiveCardsScene, LiZhiLiveFlow.ResponseLiveCards>() {
                    @Override
                    public void onSuccess(ObservableEmitter<LiZhiLiveFlow.ResponseLiveCards> emitter, ITLiveCardsScene scene) {
                        LiZhiLiveFlow.ResponseLiveCards response = scene.getResponse();
                        // The id is stored before rcode is checked, so a response with a nonzero
                        // rcode still updates it when the field is present.
                        if (response.hasPerformanceId()) {
                            mPerformanceId = response.getPerformanceId();
                        }

                        // A response with no rcode fails here as well, not only one whose code is
                        // nonzero.
                        if (response.hasRcode() && response.getRcode() == 0) {
                            emitter.onNext(response);
                            // On success the Observable delivers one response and then ends.
                            emitter.onComplete();
                        } else {
                            emitter.onError(new SceneFailError("rcode is not 0"));
                        }
                    }
                });
    }

    @Override
    public Observable<LiZhiLiveFlow.ResponseLiveFlowTabs> requestLiveFlowTabs() {
        return LiveUtils.sendScene(new ITLiveFlowTabsScene(),
                new SimpleSceneCallback<ITLiveFlowTabsScene, LiZhiLiveFlow.ResponseLiveFlowTabs>() {
                    @Override
                    public void onSuccess(ObservableEmitter<LiZhiLiveFlow.ResponseLiveFlowTabs> emitter, ITLiveFlowTabsScene scene) {
                        LiZhiLiveFlow.ResponseLiveFlowTabs response = scene.getResponse();
                        if (response.hasRcode() && response.getRcode() == 0) {
                            emitter.onNext(response);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new SceneFailError("rcode is not 0"));
                        }
                    }


                    // After the base handling runs, this also errors the stream. A request failure
                    // therefore reaches subscribers as SceneFailError, with the same message as a
                    // bad rcode.
                    @Override
                    public void onFail(ObservableEmitter<LiZhiLiveFlow.ResponseLiveFlowTabs> emitter, int errType, int errCode, String msg, ITLiveFlowTabsScene scene) {
                        super.onFail(emitter, errType, errCode, msg, scene);
                        emitter.onError(new SceneFailError("rcode is not 0"));
                    }
                });
    }

    @Override
    public Observable<LiZhiLiveFlow.ResponseFlow> requestFlow(long lastCardId) {
        // lastCardId goes into the scene unchanged, and the model keeps no paging state of its own
        // for the flow request.
        return LiveUtils.sendScene(new ITFlowScene(lastCardId),
                new SimpleSceneCallback<ITFlowScene, LiZhiLiveFlow.ResponseFlow>() {
                    @Override
                    public void onSuccess(ObservableEmitter<LiZhiLiveFlow.ResponseFlow> emitter, ITFlowScene scene) {
                        LiZhiLiveFlow.ResponseFlow response = scene.getResponse();
                        if (response.hasRcode() && response.getRcode() == 0) {
                            emitter.onNext(response);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new SceneFailError("rcode is not 0"));
                        }
                    }
                });
    }


    @Override
    public Observable<LiZhiLiveFlow.ResponseFlowRanks> requestFlowRanks(List<String> keyList) {
        // The key list goes to the scene as given, and this method does not check it for null or
        // empty.
        return LiveUtils.sendScene(new ITFlowRanksScene(keyList),
                new SimpleSceneCallback<ITFlowRanksScene, LiZhiLiveFlow.ResponseFlowRanks>() {
                    @Override
                    public void onSuccess(ObservableEmitter<LiZhiLiveFlow.ResponseFlowRanks> emitter, ITFlowRanksScene scene) {
                        LiZhiLiveFlow.ResponseFlowRanks response = scene.getResponse();
                        if (response.hasRcode() && response.getRcode() == 0) {
                            emitter.onNext(response);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new SceneFailError("rcode is not 0"));
                        }
                    }
                });
    }

    @Override
    public Observable<LiZhiLiveFlow.ResponseUserDoingThings> requestUserDoingThings(String lang) {
        return LiveUtils.sendScene(new ITUserDoingThingsScene(lang),
                new SimpleSceneCallback<ITUserDoingThingsScene, LiZhiLiveFlow.ResponseUserDoingThings>() {
                    @Override
                    public void onSuccess(ObservableEmitter<LiZhiLiveFlow.ResponseUserDoingThings> emitter, ITUserDoingThingsScene scene) {
                        LiZhiLiveFlow.ResponseUserDoingThings response = scene.getResponse();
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
