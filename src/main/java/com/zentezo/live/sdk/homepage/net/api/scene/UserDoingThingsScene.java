/*
 * Sends one external id: the constructor stores it, and dispatch copies it into reqResp's request
 * and dispatches reqResp with this scene as handler. onResponse forwards the error fields to mEnd,
 * and the reply stays in the public reqResp.
 */
package com.zentezo.live.sdk.homepage.net.api.scene;

import com.zentezo.live.sdk.homepage.net.api.reqresp.UserDoingThingsReqResp;
import com.zentezo.live.sdk.homepage.net.api.request.UserDoingThingsRequest;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public final class UserDoingThingsScene extends ITNetSceneBase implements ResponseHandle {

    public UserDoingThingsReqResp reqResp = new UserDoingThingsReqResp();

    private String exId;

    /**
     * thirdId becomes exId unchanged, so a null value reaches the request's protobuf setter when
     * write runs.
     */
    public UserDoingThingsScene(String thirdId) {
        this.exId = thirdId;
    }

    @Override public final int dispatch() {
        ((UserDoingThingsRequest) reqResp.getRequest()).exId = exId;
        return dispatch(reqResp, this);
    }

    @Override
    public final int getOp() {
        return reqResp.getOP();
    }

    @Override
    public final void onResponse(int rCode, int errType, int errCode, String errMsg, ITReqResp rr) {
        mEnd.end(errType, errCode, errMsg, this);
    }
}
