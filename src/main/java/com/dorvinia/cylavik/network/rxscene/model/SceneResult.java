package com.dorvinia.cylavik.network.rxscene.model;

import com.google.protobuf.GeneratedMessageLite;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

/**
 * How a scene ended, with the scene (its response is read from it).
 */
public class SceneResult<T extends GeneratedMessageLite> {
    public int errType;
    public int errCode;
    public String errMsg;
    public ITNetSceneBase<T> scene;

    public SceneResult(int errType, int errCode, String errMsg, ITNetSceneBase<T> scene) {
        this.errType = errType;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.scene = scene;
    }

    /** errType 0 and errCode 0 (the server's rcode when rcodes count as errors). */
    public boolean isSucceed() {
        return errType == 0 && errCode == 0;
    }

    @Override
    public String toString() {
        return "SceneResult{errType=" + errType + ", errCode=" + errCode + ", errMsg='" + errMsg + "'}";
    }
}
