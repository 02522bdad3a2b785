/*
 * Sends one request for a live ID and a list of user IDs. dispatch copies both into the request
 * inside reqResp and sends it, with this scene as the response handler. onResponse passes the
 * outcome to mEnd, and getResponse reads the decoded reply from that same reqResp.
 */
package com.zentezo.livebase.common.models.network.scenes;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestUserPlusInfos;
import com.zentezo.livebase.common.models.network.reqresps.ITReqRespUserPlusInfos;
import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

import java.util.List;

/**
 * Desc: 批量拉取用户扩展信息
 */

public class ITUserPlusInfosScene extends ITNetSceneBase implements ResponseHandle {
    public ITReqRespUserPlusInfos reqResp = new ITReqRespUserPlusInfos();
    public long mLiveId;
    public List<Long> mUserIds;

    public ITUserPlusInfosScene(long liveId, List<Long> userIds) {
        mLiveId = liveId;
        // The list is stored by reference, so any change made to it before dispatch is what gets
        // sent.
        mUserIds = userIds;
    }

    @Override
    public int dispatch() {
        ITRequestUserPlusInfos requestUserPlusInfos = (ITRequestUserPlusInfos) reqResp.getRequest();
        requestUserPlusInfos.liveId = mLiveId;
        requestUserPlusInfos.userIds = mUserIds;
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int type, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        // Only the error type, code and message are passed on; the reply body stays in reqResp for
        // getResponse.
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    public LiZhiLiveUser.ResponseUserPlusInfos getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
