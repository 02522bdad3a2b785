/*
 * Sends a live id and a list of user ids in one request and exposes the typed reply. Dispatch
 * copies both into the request packet and passes it to the inherited dispatch with this scene as
 * handler. onResponse forwards the error details to mEnd, and getResponse reads pbResp afterwards.
 */
package com.zentezo.livebase.common.models.network.scenes;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestLiveUsers;
import com.zentezo.livebase.common.models.network.reqresps.ITReqRespLiveUsers;
import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

import java.util.List;

public class ITLiveUsersScene extends ITNetSceneBase implements ResponseHandle {

    public ITReqRespLiveUsers reqResp = new ITReqRespLiveUsers();

    public long mLiveId;
    public List<Long> mUserIds;

    public ITLiveUsersScene(long liveId, List<Long> userIds) {
        this.mLiveId = liveId;
        this.mUserIds = userIds;
    }

    /***
     * 放入队列
     */
    @Override
    public int dispatch() {
        ITRequestLiveUsers request = (ITRequestLiveUsers) reqResp.getRequest();
        request.liveId = this.mLiveId;
        // The list is passed by reference, so the packet and this scene share one list, and later
        // changes to it show up in both.
        request.userIds = this.mUserIds;
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int type, int errType, int errCode, String errMsg, ITReqResp reqResp) {
        mEnd.end(errType, errCode, errMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    public LiZhiLiveUser.ResponseLiveUsers getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
