/*
 * Runs one request to join a live room. The room ID given to the constructor is copied into the
 * request packet when dispatch() runs. The base dispatch then sends reqResp with this scene as
 * response handler. onResponse reports the outcome to mEnd, and getResponse reads pbResp from the
 * response packet.
 */
package com.zentezo.liveroom.models.network.scenes;

import com.zentezo.liveroom.models.network.clientpackets.ITRequestLiveConnect;
import com.zentezo.liveroom.models.network.reqresps.ITReqRespLiveConnect;
import com.cylavik.liveconnect.LiZhiLiveConnect;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITLiveConnectScene extends ITNetSceneBase implements ResponseHandle {
    public ITReqRespLiveConnect reqResp = new ITReqRespLiveConnect();
    /**
     * Private and set only by the constructor, so every dispatch of this scene targets the same
     * room.
     */
    private long mLiveId;

    public ITLiveConnectScene(long liveId) {
        this.mLiveId = liveId;
    }

    @Override
    public int dispatch() {
        ITRequestLiveConnect req = (ITRequestLiveConnect) reqResp.getRequest();
        req.mLiveId = mLiveId;
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int sessionId, int errType, int errCode, String errMsg, ITReqResp res) {
        // Errors and success both go through mEnd; callers tell them apart by errType and errCode.
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    public LiZhiLiveConnect.ResponseLiveConnect getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
