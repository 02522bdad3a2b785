/*
 * Data layer for the live home page. The card, tab, flow and rank requests pass straight to one
 * LiveCardsModel. The other requests each build a network scene and send it through
 * LiveUtils.sendScene; a callback unpacks the protobuf response and uses its rcode to choose
 * between emitting and erroring. requestLiveTypeForFish also passes a new-user flag to AppAccount,
 * and the lifecycle methods do nothing.
 */
package com.zentezo.live.sdk.homepage.net;

import android.util.Log;

import com.zentezo.live.sdk.account.AppAccount;
import com.zentezo.live.sdk.homepage.component.HomePageComponent;
import com.zentezo.live.sdk.homepage.net.api.scene.LiveCardOfHostScene;
import com.zentezo.live.sdk.homepage.net.api.scene.LiveTypeForFishScene;
import com.zentezo.live.sdk.homepage.net.api.scene.SyncLiveStatusScene;
import com.zentezo.live.sdk.homepage.net.api.scene.UserDoingThingsScene;
import com.zentezo.livebase.common.models.bean.SceneFailError;
import com.zentezo.livebase.common.models.bean.SimpleSceneCallback;
import com.zentezo.livebase.common.utils.LiveUtils;
import com.zentezo.liveflow.models.model.LiveCardsModel;
import com.cylavik.liveflow.LiZhiLiveFlow;
import com.cylavik.lzlive.protocol.LZLiveBusinessPB;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.sdk.platformtools.MobileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

/**
 * 直播首页数据层模块
 */
public final class HomePageModelImpl implements HomePageComponent.IModel {
    /**
     * Created once in the constructor and shared by the four delegated requests.
     */
    private LiveCardsModel liveCardsModel;


    public HomePageModelImpl() {
        liveCardsModel = new LiveCardsModel();
    }


    @Override
    public final Observable<LiZhiLiveFlow.ResponseLiveCards> requestLiveCards(
            String category,
            int type,
            long lastLiveId,
            double lat,
            double lng) {
        return liveCardsModel.requestLiveCards(category, type, lastLiveId, lat, lng);
    }

    @Override
    public final Observable<LiZhiLiveFlow.ResponseLiveFlowTabs> requestLiveFlowTabs() {
        return liveCardsModel.requestLiveFlowTabs();
    }

    @Override
    public final Observable<LiZhiLiveFlow.ResponseFlow> requestFlow(long id) {
        return liveCardsModel.requestFlow(id);
    }

    @Override
    public final Observable<LiZhiLiveFlow.ResponseFlowRanks> requestFlowRanks(
            List<String> idList) {
        return liveCardsModel.requestFlowRanks(idList);
    }

    @Override
    public final Observable<LiZhiLiveFlow.ResponseUserDoingThings> requestUserDoingThings(
            String activityType) {

        UserDoingThingsScene userDoingThingsScene = new UserDoingThingsScene(activityType);
        // sendScene wraps the scene in an Observable. This callback's onSuccess decides what the
        // subscriber receives once the response arrives.
        return LiveUtils.sendScene(userDoingThingsScene, new SimpleSceneCallback() {
            @Override
            public final void onSuccess(ObservableEmitter observableEmitter, ITNetSceneBase scene) {
                UserDoingThingsScene userDoingThingsScene = (UserDoingThingsScene) scene;
                LiZhiLiveFlow.ResponseUserDoingThings userDoingThings = userDoingThingsScene.reqResp.getResponse().pbResp;
                // Rcode 0 emits the response and completes. Any other or missing rcode still emits
                // the response but never completes, so subscribers must check rcode themselves.
                if (userDoingThings.hasRcode() && userDoingThings.getRcode() == 0) {
                    observableEmitter.onNext(userDoingThings);
                    observableEmitter.onComplete();
                } else {
                    observableEmitter.onNext(userDoingThings);
                }
            }
        });
    }

    @Override
    public final Observable<LZLiveBusinessPB.ResponseLiveTypeForFish> requestLiveTypeForFish() {

        Log.d("LiveHomeModel", "enter requestLiveTypeForFish  deviceid \uff1a " + MobileUtils.getDeviceId());

        LiveTypeForFishScene liveTypeForFishScene = new LiveTypeForFishScene();

        return LiveUtils.sendScene(liveTypeForFishScene, new SimpleSceneCallback() {
            @Override
            public final void onSuccess(ObservableEmitter observableEmitter, ITNetSceneBase scene) {
                LiveTypeForFishScene liveTypeForFishScene = (LiveTypeForFishScene) scene;
                LZLiveBusinessPB.ResponseLiveTypeForFish responseLiveTypeForFish = liveTypeForFishScene.reqResp.getResponse().pbResp;
                Log.d("LiveHomeModel", "onSuccess  requestLiveTypeForFish  rcode : " + responseLiveTypeForFish.getRcode());

                // Rcode 0 calls setIsNewUser(true) and rcode 1 calls setIsNewUser(false); both
                // emit and complete. Any other value errors.
                if (responseLiveTypeForFish.hasRcode()) {
                    if (responseLiveTypeForFish.getRcode() == 0) {
                        AppAccount.getInstance().setIsNewUser(true);
                        observableEmitter.onNext(responseLiveTypeForFish);
                        observableEmitter.onComplete();
                    } else if (responseLiveTypeForFish.getRcode() == 1) {
                        AppAccount.getInstance().setIsNewUser(false);
                        observableEmitter.onNext(responseLiveTypeForFish);
                        observableEmitter.onComplete();
                    } else {
                        // 新老用户只在0 和1 的时候做判断
                        observableEmitter.onError(new SceneFailError("rcode is other"));
                    }
                } else {
                    // A response without an rcode errors with its own message, separate from
                    // "rcode is other".
                    observableEmitter.onError(new SceneFailError("have no rcode"));
                }
            }
        });
    }


    @Override
    public final Observable<LZLiveBusinessPB.ResponseSyncLiveStatus> requestSyncLiveStatus(List<Long> liveIds) {
        Log.d("LiveHomeModel", "requestSyncLiveStatus live : " + liveIds);
        SyncLiveStatusScene syncLiveStatusScene = new SyncLiveStatusScene(liveIds);
        return LiveUtils.sendScene(syncLiveStatusScene, new SimpleSceneCallback() {
            @Override
            public final void onSuccess(ObservableEmitter observableEmitter, ITNetSceneBase scene) {
                SyncLiveStatusScene syncLiveStatusScene = (SyncLiveStatusScene) scene;
                LZLiveBusinessPB.ResponseSyncLiveStatus responseSyncLiveStatus = syncLiveStatusScene.reqResp.getResponse().pbResp;

                // The rcode must be present and equal to 0. A missing rcode and a non-zero one
                // both error with the same message.
                if (responseSyncLiveStatus.hasRcode() && responseSyncLiveStatus.getRcode() == 0) {
                    observableEmitter.onNext(responseSyncLiveStatus);
                    observableEmitter.onComplete();
                } else {
                    observableEmitter.onError(new SceneFailError("rcode is other"));
                }
            }
        });
    }

    @Override
    public final Observable<LZLiveBusinessPB.ResponseLiveCardOfHost> requestLiveCardOfHost(List<Long> liveIds) {
        LiveCardOfHostScene liveCardOfHostScene = new LiveCardOfHostScene(liveIds);
        return LiveUtils.sendScene(liveCardOfHostScene, new SimpleSceneCallback() {
            @Override
            public final void onSuccess(ObservableEmitter observableEmitter, ITNetSceneBase scene) {
                LiveCardOfHostScene liveCardOfHostScene = (LiveCardOfHostScene) scene;
                LZLiveBusinessPB.ResponseLiveCardOfHost responseLiveCardOfHost = liveCardOfHostScene.reqResp.getResponse().pbResp;

                // This uses the same rule as requestSyncLiveStatus: success only when rcode is
                // present and 0.
                if (responseLiveCardOfHost.hasRcode() && responseLiveCardOfHost.getRcode() == 0) {
                    observableEmitter.onNext(responseLiveCardOfHost);
                    observableEmitter.onComplete();
                } else {
                    observableEmitter.onError(new SceneFailError("rcode is other"));
                }
            }
        });
    }

    /**
     * Both lifecycle hooks are empty, so destroying this model releases nothing, and disposing
     * these observables is left to their subscribers.
     */
    @Override
    public final void setLifeCycleDestroy(boolean isDestroy) {
    }


    @Override
    public final void onDestroy() {
    }
}
