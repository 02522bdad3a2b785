/*
 * Sends a request for a single flow and relays its outcome. dispatch copies flowId onto the
 * request held by reqResp and hands reqResp to the base dispatch with this as handler; onResponse
 * forwards the error values to mEnd. getResponse should be read only after that callback.
 */
package com.zentezo.liveflow.models.network.scenes;

import com.zentezo.liveflow.models.network.clientpackets.ITRequestFlow;
import com.zentezo.liveflow.models.network.reqresps.ITReqRespFlow;
import com.cylavik.liveflow.LiZhiLiveFlow;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITFlowScene extends ITNetSceneBase implements ResponseHandle {

    public ITReqRespFlow reqResp = new ITReqRespFlow();
    public long flowId;

    public ITFlowScene(long flowId) {
        this.flowId = flowId;
    }

    @Override
    public int dispatch() {
        ITRequestFlow request = (ITRequestFlow) reqResp.getRequest();
        request.flowId = flowId;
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

    public LiZhiLiveFlow.ResponseFlow getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
