/*
 * Runs the batch host-card call: dispatch copies the uids from the constructor into reqResp's
 * request and dispatches reqResp with this scene as handler. onResponse forwards the error fields
 * to mEnd, and callers read the parsed reply from the public reqResp.
 */
package com.zentezo.live.sdk.homepage.net.api.scene;

import com.zentezo.live.sdk.homepage.net.api.reqresp.LiveCardOfHostReqResp;
import com.zentezo.live.sdk.homepage.net.api.request.LiveCardOfHostRequest;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

import java.util.List;

public final class LiveCardOfHostScene extends ITNetSceneBase implements ResponseHandle {

    public LiveCardOfHostReqResp reqResp = new LiveCardOfHostReqResp();

    private List<Long> uids;

    public LiveCardOfHostScene(List<Long> uids) {
        this.uids = uids;
    }

    /**
     * Shares the caller's list reference with the request rather than copying it.
     */
    @Override public final int dispatch() {
        ((LiveCardOfHostRequest) reqResp.getRequest()).uids = uids;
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
