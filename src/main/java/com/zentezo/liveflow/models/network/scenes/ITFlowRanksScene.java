/*
 * Sends a flow-ranks request and relays its outcome. The constructor stores the list, and dispatch
 * copies it onto the request held by reqResp, then passes reqResp to the base dispatch with this
 * as the response handler. onResponse reports the error values to mEnd. getResponse reads the
 * decoded protobuf, so it is meaningful only after the response has arrived.
 */
package com.zentezo.liveflow.models.network.scenes;

import com.zentezo.liveflow.models.network.clientpackets.ITRequestFlowRanks;
import com.zentezo.liveflow.models.network.reqresps.ITReqRespFlowRanks;
import com.cylavik.liveflow.LiZhiLiveFlow;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

import java.util.List;

public class ITFlowRanksScene extends ITNetSceneBase implements ResponseHandle {

    public ITReqRespFlowRanks reqResp = new ITReqRespFlowRanks();
    public List<String> requestData;

    public ITFlowRanksScene(List<String> requestData) {
        this.requestData = requestData;
    }

    @Override
    public int dispatch() {
        ITRequestFlowRanks request = (ITRequestFlowRanks) reqResp.getRequest();
        // The value is copied at dispatch time, so a change to the public requestData field after
        // construction is still sent.
        request.requestData = requestData;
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

    public LiZhiLiveFlow.ResponseFlowRanks getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
