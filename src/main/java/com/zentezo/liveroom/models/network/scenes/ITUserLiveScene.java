/*
 * Runs one query for a user's live-room information. The constructor stores the user ID, and
 * dispatch() writes it into reqResp's request before sending with this scene as handler.
 * onResponse passes the error type, code and message to mEnd, and getResponse returns the protobuf
 * reply.
 */
package com.zentezo.liveroom.models.network.scenes;

import com.zentezo.liveroom.models.network.clientpackets.ITRequestUserLive;
import com.zentezo.liveroom.models.network.reqresps.ITReqRespUserLive;
import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

/**
 * 查询用户直播间信息
 */

public class ITUserLiveScene extends ITNetSceneBase implements ResponseHandle {
    public ITReqRespUserLive reqResp = new ITReqRespUserLive();
    /**
     * Public, so it can be changed before dispatch(); the request gets whatever value it holds
     * then.
     */
    public long mUserId;

    public ITUserLiveScene(long userId) {
        this.mUserId = userId;
    }

    @Override
    public int dispatch() {
        ITRequestUserLive req = (ITRequestUserLive) reqResp.getRequest();
        req.userId = mUserId;
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int sessionId, int errType, int errCode, String errMsg, ITReqResp res) {
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        // Delegates to reqResp, which returns the literal op code rather than a LiveRoomOp
        // constant.
        return reqResp.getOP();
    }

    public LiZhiLiveUser.ResponseUserLive getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
