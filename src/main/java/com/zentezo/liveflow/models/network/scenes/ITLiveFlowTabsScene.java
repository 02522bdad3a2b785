/*
 * Sends the tab-list request, then hands the error values to mEnd once the response arrives. After
 * that callback, getResponse exposes the decoded tab list.
 */
package com.zentezo.liveflow.models.network.scenes;

import com.zentezo.liveflow.models.network.reqresps.ITReqRespLiveFlowTabs;
import com.cylavik.liveflow.LiZhiLiveFlow;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITLiveFlowTabsScene extends ITNetSceneBase implements ResponseHandle {

    public ITReqRespLiveFlowTabs reqResp = new ITReqRespLiveFlowTabs();

    public ITLiveFlowTabsScene() {
    }


    /**
     * The tabs request has no parameters, so nothing is copied onto it before dispatch.
     */
    @Override
    public int dispatch() {
        reqResp.getRequest();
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

    public LiZhiLiveFlow.ResponseLiveFlowTabs getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
