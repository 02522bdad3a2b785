/*
 * Process-wide singleton over BaseSceneWrapper that turns a phone-code-send scene into a
 * SceneHelper typed by the phone-code response. getInstance uses double-checked locking on the
 * volatile field, so concurrent first calls still create a single instance.
 */
package com.zentezo.livebase.common.models.network;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.lizhi.lzauthorize.network.scene.ITLKitPhoneCodeSendScene;
import com.dorvinia.cylavik.network.rxscene.BaseSceneWrapper;
import com.dorvinia.cylavik.network.rxscene.SceneHelper;

public class LKitSceneWrapper extends BaseSceneWrapper {

    private LKitSceneWrapper() {

    }


    private static volatile LKitSceneWrapper lKitSceneWrapper;


    public static LKitSceneWrapper getInstance() {


        if (lKitSceneWrapper == null) {
            synchronized (LKitSceneWrapper.class) {
                if (lKitSceneWrapper == null) {
                    lKitSceneWrapper = new LKitSceneWrapper();
                }
            }
        }
        return lKitSceneWrapper;
    }


    /**
     * Builds a fresh scene from the four arguments on every call and hands it to the inherited
     * create.
     */
    public SceneHelper<LKitPassport.ResponseLKitPhoneCodeSend> sendVertifyCode(String zone, String number, String lang, String operations) {
        return create(new ITLKitPhoneCodeSendScene(zone, number, lang, operations));
    }

}
