/*
 * Runs the batch live-status sync: dispatch places the constructor's live id list into reqResp's
 * request and dispatches it with this scene as handler. onResponse logs the error fields and then
 * forwards them to mEnd, and callers read the parsed reply from the public reqResp.
 */
package com.zentezo.live.sdk.homepage.net.api.scene;

import android.util.Log;

import com.zentezo.live.sdk.homepage.net.api.reqresp.SyncLiveStatusReqResp;
import com.zentezo.live.sdk.homepage.net.api.request.SyncLiveStatusRequest;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

import java.util.List;

public final class SyncLiveStatusScene extends ITNetSceneBase implements ResponseHandle {

    public SyncLiveStatusReqResp reqResp = new SyncLiveStatusReqResp();

    private List<Long> liveIds;

    public SyncLiveStatusScene(List<Long> liveIds) {
        this.liveIds = liveIds;
    }

    @Override public final int dispatch() {
        ((SyncLiveStatusRequest) reqResp.getRequest()).liveIds = liveIds;
        return dispatch(reqResp, this);
    }

    @Override
    public final int getOp() {
        return reqResp.getOP();
    }

    @Override
    public final void onResponse(int rCode, int errType, int errCode, String errMsg, ITReqResp rr) {
        // Logs at error level on every response, successful or not, under the tag
        // ITSyncLiveStatusScene.
        Log.e("ITSyncLiveStatusScene", " errType : " + errType + " errCode : " + errCode + " errMsg : " + errMsg);
        mEnd.end(errType, errCode, errMsg, this);
    }
}
