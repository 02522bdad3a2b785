/*
 * Requests the prop groups of a live room through the network scene base. dispatch() copies the
 * stored live id, source and performance id into the request of reqResp and sends it with this
 * scene as the response handler. onResponse forwards the error details to mEnd, and getResponse()
 * returns the parsed protobuf from that reqResp.
 */
package com.zentezo.liveprop.models.network.scenes;

import com.zentezo.liveprop.models.network.clientpackets.ITRequestLivePropGroups;
import com.zentezo.liveprop.models.network.reqresps.ITReqRespLivePropGroups;
import com.cylavik.liveprop.LiZhiLiveProp;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITLivePropGroupsScene extends ITNetSceneBase implements ResponseHandle {
    public String performanceId;
    public long liveId;
    public int source;
    public ITReqRespLivePropGroups reqResp = new ITReqRespLivePropGroups();

    /**
     * The argument order differs from the parcel products scene: here performanceId comes first,
     * then liveId and source.
     */
    public ITLivePropGroupsScene(String performanceId, long liveId, int source) {
        this.performanceId = performanceId;
        this.liveId = liveId;
        this.source = source;
    }

    @Override
    public int dispatch() {
        ITRequestLivePropGroups req = (ITRequestLivePropGroups) reqResp.getRequest();
        req.liveId = liveId;
        req.source = source;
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

    public LiZhiLiveProp.ResponseLivePropGroups getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
