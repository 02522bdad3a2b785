/*
 * Process-wide singleton that exposes the inherited create as the public onCreate, turning any
 * scene whose response is a protobuf lite message into a matching typed SceneHelper.
 */
package com.zentezo.livebase.common.models.network;

import com.google.protobuf.GeneratedMessageLite;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.rxscene.BaseSceneWrapper;
import com.dorvinia.cylavik.network.rxscene.SceneHelper;

public class SceneWrapper extends BaseSceneWrapper {

    private SceneWrapper() {

    }

    private static volatile SceneWrapper sceneWrapper;


    public static SceneWrapper getInstance() {

        // The unsynchronized first check keeps later calls lock-free; volatile ensures other
        // threads see a fully constructed instance once the field is set.
        if (sceneWrapper == null) {
            synchronized (SceneWrapper.class) {
                if (sceneWrapper == null) {
                    sceneWrapper = new SceneWrapper();
                }
            }
        }
        return sceneWrapper;
    }


    public <T extends GeneratedMessageLite> SceneHelper<T> onCreate(ITNetSceneBase<T> liZhiBaseITNetScene) {
        return super.create(liZhiBaseITNetScene);
    }

}
