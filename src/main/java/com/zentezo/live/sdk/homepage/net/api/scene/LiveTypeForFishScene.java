/*
 * Dispatches the header-only live-type request with this scene as response handler, then forwards
 * errType, errCode and errMsg to mEnd. The parsed reply stays in the public reqResp.
 */
package com.zentezo.live.sdk.homepage.net.api.scene;

import com.zentezo.live.sdk.homepage.net.api.reqresp.LiveTypeForFishReqResp;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public final class LiveTypeForFishScene extends ITNetSceneBase implements ResponseHandle {

    public LiveTypeForFishReqResp reqResp = new LiveTypeForFishReqResp();

    @Override public final int dispatch() {
        reqResp.getRequest();
        return dispatch(reqResp, this);
    }

    @Override
    public final int getOp() {
        return reqResp.getOP();
    }

    /**
     * rCode and rr are not forwarded; the outcome travels only through the three error values.
     */
    @Override
    public final void onResponse(int rCode, int errType, int errCode, String errMsg, ITReqResp rr) {
        mEnd.end(errType, errCode, errMsg, this);
    }
}
