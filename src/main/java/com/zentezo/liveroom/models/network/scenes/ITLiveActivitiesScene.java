/*
 * Runs one live-activities request for a room. The constructor stores the room ID and client type.
 * dispatch() copies them into the request packet held by reqResp and passes reqResp to the base
 * dispatch with this scene as handler. onResponse forwards the error type, code and message to
 * mEnd. Afterward, getResponse exposes the protobuf reply.
 */
package com.zentezo.liveroom.models.network.scenes;

import com.zentezo.liveroom.models.network.clientpackets.ITRequestLiveActivities;
import com.zentezo.liveroom.models.network.reqresps.ITReqRespLiveActivities;
import com.cylavik.liveactivity.LiZhiLiveActivity;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITLiveActivitiesScene extends ITNetSceneBase implements ResponseHandle {
    /**
     * Each scene owns its own request/response pair, so a scene corresponds to a single request.
     */
    public ITReqRespLiveActivities reqResp = new ITReqRespLiveActivities();
    public long liveId;
    public int clientType;

    public ITLiveActivitiesScene(long liveId, int clientType) {
        this.liveId = liveId;
        this.clientType = clientType;
    }

    @Override
    public int dispatch() {
        // Fields are copied at dispatch time, so changes to the public liveId or clientType made
        // before dispatch() are the ones sent.
        ITRequestLiveActivities req = (ITRequestLiveActivities) reqResp.getRequest();
        req.clientType = clientType;
        req.liveId = liveId;
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int sessionId, int errType, int errCode, String errMsg, ITReqResp res) {
        // The response body is not read here; the end callback receives the scene and calls
        // getResponse when it needs the data.
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    public LiZhiLiveActivity.ResponseLiveActivities getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
