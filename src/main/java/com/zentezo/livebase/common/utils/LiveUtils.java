/*
 * Sends a network scene as an RxJava Observable whose outcome is routed through a SceneCallback,
 * and creates springs from one softly cached SpringSystem. Each subscription to sendScene calls
 * the begin hook, submits the scene via the SceneWrapper singleton, then calls the end hook and
 * either the success or the failure hook.
 */
package com.zentezo.livebase.common.utils;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.zentezo.livebase.common.models.bean.SceneCallback;
import com.zentezo.livebase.common.models.network.SceneWrapper;
import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.rxscene.BaseSceneWrapper;
import com.dorvinia.cylavik.network.rxscene.model.SceneObserver;
import com.dorvinia.cylavik.network.rxscene.model.SceneResult;
import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.SoftReference;

public class LiveUtils {


    /**
     * The soft reference lets the SpringSystem be reclaimed under memory pressure; createSpring
     * then builds a new one.
     */
    private static SoftReference<SpringSystem> mSpringCache;


    /**
     * The scene is sent on each subscription, not at call time. sendScene never emits or completes
     * by itself; the emitter goes to each callback hook, so with a null callback the subscriber
     * receives nothing.
     */
    public static <T extends ITNetSceneBase, ProtocolResponse> Observable<ProtocolResponse> sendScene(T scene, SceneCallback<T, ProtocolResponse> callback) {
        return Observable.create(new ObservableOnSubscribe<ProtocolResponse>() {
            @Override
            public void subscribe(ObservableEmitter<ProtocolResponse> emitter) throws Exception {
                if (callback != null) {
                    callback.onBegin(emitter, scene);
                }
                SceneWrapper.getInstance().onCreate(scene)
                        .asObservable()
                        .subscribe(new SceneObserver<SceneResult>() {
                            @Override
                            public void onSucceed(SceneResult sceneResult) {
                                if (callback != null) {
                                    // onEnd runs for every result before isSceneSuccess picks
                                    // exactly one of onSuccess or onFail.
                                    callback.onEnd(emitter, sceneResult.errType, sceneResult.errCode, sceneResult.errMsg, scene);
                                    if (callback.isSceneSuccess(sceneResult.errType, sceneResult.errCode, sceneResult.errMsg, scene)) {
                                        callback.onSuccess(emitter, scene);
                                    } else {
                                        callback.onFail(emitter, sceneResult.errType, sceneResult.errCode, sceneResult.errMsg, scene);
                                    }
                                }
                            }

                            @Override
                            public void onFailed(BaseSceneWrapper.SceneException e) {
                                super.onFailed(e);
                                if (e != null) {
                                    // Default end handling uses the exception's scene, but the
                                    // callback gets the scene passed in; a null exception skips
                                    // everything, callback included.
                                    SceneUtils.defaultEnd(ApplicationContext.getContext(), true, e.errType, e.errCode, e.errMsg, e.scene);
                                    if (callback != null) {
                                        callback.onFail(emitter, e.errType, e.errCode, e.errMsg, scene);
                                    }
                                    Ln.e(e);
                                    Logz.tag("lzLiveErr").e("sendScene errType=" + e.errType + ",errCode=" + e.errCode + ",errMsg=" + e.errMsg);
                                }
                            }
                        });
            }
        }).doOnError(e -> Logz.e(e));
    }


    public static Spring createSpring() {
        // A missing or cleared reference leads to a fresh SpringSystem, which replaces the cached
        // one.
        SpringSystem springSystem = mSpringCache != null ? mSpringCache.get() : null;
        if (springSystem == null) {
            springSystem = SpringSystem.create();
            mSpringCache = new SoftReference<>(springSystem);
        }
        return springSystem.createSpring();
    }

    public static boolean isSceneSuccess(int errType, int errCode) {
        // For example (4, 10) passes, while (0, 246) and (1, 0) fail.
        return (errType == 0 || errType == 4) && errCode < 246;
    }

}
