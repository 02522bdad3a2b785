/*
 * Sends the user-doing-things request for one exId and relays its outcome. dispatch copies exId
 * onto the request held by reqResp and hands reqResp to the base dispatch with this as the
 * response handler; onResponse forwards the error values to mEnd. getResponse returns the decoded
 * protobuf and should follow that callback.
 */
package com.zentezo.liveflow.models.network.scenes;

import com.zentezo.liveflow.models.network.clientpackets.ITRequestUserDoingThings;
import com.zentezo.liveflow.models.network.reqresps.ITReqRespUserDoingThings;
import com.cylavik.liveflow.LiZhiLiveFlow;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITUserDoingThingsScene extends ITNetSceneBase implements ResponseHandle {

    public ITReqRespUserDoingThings reqResp = new ITReqRespUserDoingThings();
    public String exId;

    public ITUserDoingThingsScene( String exId) {
        this.exId = exId;
    }

    @Override
    public int dispatch() {
        ITRequestUserDoingThings request = (ITRequestUserDoingThings) reqResp.getRequest();
        // A null or empty exId is sent as an absent field, as handled in
        // ITRequestUserDoingThings.write.
        request.exId = exId;
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int type, int errorType, int errorCode, String errorMsg, ITReqResp reqResp) {
        mEnd.end(errorType, errorCode, errorMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    public LiZhiLiveFlow.ResponseUserDoingThings getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
