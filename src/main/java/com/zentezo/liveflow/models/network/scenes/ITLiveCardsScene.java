/*
 * Sends a request for a page of live cards and relays its outcome. The constructor stores the
 * paging, page and location parameters; dispatch copies them onto the request held by reqResp and
 * passes reqResp to the base dispatch with this as the response handler. onResponse forwards the
 * error values to mEnd, after which getResponse exposes the decoded protobuf.
 */
package com.zentezo.liveflow.models.network.scenes;

import com.zentezo.liveflow.models.network.clientpackets.ITRequestLiveCards;
import com.zentezo.liveflow.models.network.reqresps.ITReqRespLiveCards;
import com.cylavik.liveflow.LiZhiLiveFlow;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITLiveCardsScene extends ITNetSceneBase implements ResponseHandle {

    public ITReqRespLiveCards reqResp = new ITReqRespLiveCards();
    public String exId;
    public int freshType;
    public String performanceId;
    public long lastLiveId;
    public double longitude;
    public double latitude;

    public ITLiveCardsScene(String exId, int freshType, String performanceId, long lastLiveId, double longitude, double latitude) {
        this.exId = exId;
        this.freshType = freshType;
        this.performanceId = performanceId;
        this.lastLiveId = lastLiveId;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public int dispatch() {
        // Every field is copied at call time, so values changed on the public fields after
        // construction are the ones sent. A null performanceId is dropped by
        // ITRequestLiveCards.write, but a null exId is not.
        ITRequestLiveCards request = (ITRequestLiveCards) reqResp.getRequest();
        request.exId = exId;
        request.freshType = freshType;
        request.performanceId = performanceId;
        request.lastLiveId = lastLiveId;
        request.latitude = latitude;
        request.longitude = longitude;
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

    public LiZhiLiveFlow.ResponseLiveCards getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
