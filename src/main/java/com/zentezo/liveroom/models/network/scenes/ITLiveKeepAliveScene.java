/*
 * Runs one keep-alive request for a live room. The constructor takes the room ID and an ack
 * string, and dispatch() copies both into the request packet before sending reqResp with this
 * scene as handler. The request leaves the ack out when it is null or empty. onResponse hands the
 * result to mEnd, and getResponse exposes the reply.
 */
package com.zentezo.liveroom.models.network.scenes;

import com.zentezo.liveroom.models.network.clientpackets.ITRequestLiveKeepAlive;
import com.zentezo.liveroom.models.network.reqresps.ITReqRespLiveKeepAlive;
import com.cylavik.liveconnect.LiZhiLiveConnect;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

/**
 * 直播间 keep
 */

public class ITLiveKeepAliveScene extends ITNetSceneBase implements ResponseHandle {
    public ITReqRespLiveKeepAlive reqResp = new ITReqRespLiveKeepAlive();
    /**
     * Public, so the room ID can be changed between construction and dispatch(); the value at
     * dispatch time is sent.
     */
    public long mLiveId;
    public String ack;

    public ITLiveKeepAliveScene(long liveId, String ack) {
        this.mLiveId = liveId;
        this.ack = ack;
    }

    @Override
    public int dispatch() {
        ITRequestLiveKeepAlive req = (ITRequestLiveKeepAlive) reqResp.getRequest();
        req.mLiveId = mLiveId;
        // Null is passed through unchanged; the request's write() drops a null or empty ack.
        req.ack = ack;
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int sessionId, int errType, int errCode, String errMsg, ITReqResp res) {
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    public LiZhiLiveConnect.ResponseLiveKeepAlive getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
