/*
 * Runs one request to leave a live room. It follows the same path as joining: the constructor
 * stores the room ID, dispatch() writes it into reqResp's request and sends with this scene as
 * handler, and onResponse passes the error fields to mEnd. getResponse returns the protobuf reply.
 */
package com.zentezo.liveroom.models.network.scenes;

import com.zentezo.liveroom.models.network.clientpackets.ITRequestLiveDisconnect;
import com.zentezo.liveroom.models.network.reqresps.ITReqRespLiveDisconnect;
import com.cylavik.liveconnect.LiZhiLiveConnect;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITLiveDisconnectScene extends ITNetSceneBase implements ResponseHandle {
    public ITReqRespLiveDisconnect reqResp = new ITReqRespLiveDisconnect();
    /**
     * Fixed at construction; nothing else in the class changes it.
     */
    private long mLiveId;

    public ITLiveDisconnectScene(long liveId) {
        this.mLiveId = liveId;
    }

    @Override
    public int dispatch() {
        // The cast relies on reqResp handing back its ITRequestLiveDisconnect instance.
        ITRequestLiveDisconnect req = (ITRequestLiveDisconnect) reqResp.getRequest();
        req.mLiveId = mLiveId;
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int sessionId, int errType, int errCode, String errMsg, ITReqResp res) {
        // The scene itself is passed to mEnd so the receiver can call getResponse on it.
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    public LiZhiLiveConnect.ResponseLiveDisconnect getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
