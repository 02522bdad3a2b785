/*
 * Exception that carries a failed scene's error type, error code, message and the scene itself, so
 * RxJava subscribers can inspect why a request failed.
 */
package com.zentezo.livebase.common.models.bean;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class SceneFailError extends Exception {
    private int errType;
    private int errCode;
    private String errMsg;
    private ITNetSceneBase scene;

    public SceneFailError() {
    }

    public SceneFailError(String message) {
        super(message);
    }

    public SceneFailError(String message, Throwable cause) {
        super(message, cause);
    }

    public SceneFailError(Throwable cause) {
        super(cause);
    }

    /**
     * Java only offers the superclass constructor with suppression and stack-trace flags from
     * Android API 24 (N), hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected SceneFailError(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    /**
     * The message is built from all four values. For example, errType 1, errCode 5 and errMsg "x"
     * give "errType=1, errCode=5, errMsg=x,scene=" followed by the scene's toString. The other
     * constructors leave both codes at 0 and errMsg and scene null.
     */
    public SceneFailError(int errType, int errCode, String errMsg, ITNetSceneBase scene) {
        super("errType=" + errType + ", errCode=" + errCode + ", errMsg=" + errMsg + ",scene=" + scene);
        this.errType = errType;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.scene = scene;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getErrType() {
        return errType;
    }

    public ITNetSceneBase getScene() {
        return scene;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
