/*
 * Fetches a live room's parcel products through the network scene base. The constructor stores the
 * live id, source and performance id. dispatch() copies them into the request of reqResp and sends
 * it with this object as the response handler. onResponse then passes the error type, code and
 * message on to mEnd.
 */
package com.zentezo.liveprop.models.network.scenes;

import com.zentezo.liveprop.models.network.clientpackets.ITRequestLiveParcelProducts;
import com.zentezo.liveprop.models.network.reqresps.ITReqRespLiveParcelProducts;
import com.cylavik.liveprop.LiZhiLiveProp;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITLiveParcelProductsScene extends ITNetSceneBase implements ResponseHandle {

    public String performanceId;
    public long liveId;
    public int source;
    public ITReqRespLiveParcelProducts reqResp = new ITReqRespLiveParcelProducts();

    public ITLiveParcelProductsScene(long liveId, int source, String performanceId) {
        this.liveId = liveId;
        this.source = source;
        this.performanceId = performanceId;
    }

    @Override
    public int dispatch() {
        ITRequestLiveParcelProducts req = (ITRequestLiveParcelProducts) reqResp.getRequest();
        req.liveId = liveId;
        req.source = source;
        req.performanceId = performanceId;
        // The fields are copied only here, not in the constructor, so any change to the public
        // fields before dispatch() is what gets sent.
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

    /**
     * Returns the protobuf parsed into the response packet of the same reqResp that dispatch()
     * sent.
     */
    public LiZhiLiveProp.ResponseLiveParcelProducts getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
