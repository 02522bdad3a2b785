/*
 * Requests the prop count list for a performance id through the network scene base. dispatch()
 * writes the stored id into the request of reqResp and sends it with this object handling the
 * response. onResponse reports the error type, code and message to mEnd, and getResponse() reads
 * the parsed protobuf from the same reqResp.
 */
package com.zentezo.liveprop.models.network.scenes;

import com.zentezo.liveprop.models.network.clientpackets.ITRequestLivePropCountList;
import com.zentezo.liveprop.models.network.reqresps.ITReqRespLivePropCountList;
import com.cylavik.liveprop.LiZhiLiveProp;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITLivePropCountListScene extends ITNetSceneBase implements ResponseHandle {
    public String performanceId;
    public ITReqRespLivePropCountList reqResp = new ITReqRespLivePropCountList();

    public ITLivePropCountListScene(String performanceId) {
        this.performanceId = performanceId;
    }

    @Override
    public int dispatch() {
        ITRequestLivePropCountList req = (ITRequestLivePropCountList) reqResp.getRequest();
        // performanceId is read at dispatch time, so a value assigned after construction is still
        // sent.
        req.performanceId = performanceId;
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int netId, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    public LiZhiLiveProp.ResponseLivePropCountList getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
