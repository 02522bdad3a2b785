/*
 * Asks for the relation between two users by sending both ids in one request, and exposes the
 * typed reply. The constructor keeps the two ids private, and dispatch copies them into the
 * request packet and passes it to the inherited dispatch with this scene as handler. onResponse
 * hands the error details to mEnd before callers read getResponse.
 */
package com.zentezo.livebase.common.models.network.scenes;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestRelationToUser;
import com.zentezo.livebase.common.models.network.reqresps.ITReqRespRelationToUser;
import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

/**
 *   Package ITRelationToUserScene
 *   任务： 获取用户和用户的关系
 */
public class ITRelationToUserScene extends ITNetSceneBase implements ResponseHandle {
    public ITReqRespRelationToUser reqResp = new ITReqRespRelationToUser();

    private long userId;
    private long toUserId;

    /**
     * @param userId 当前用户的id
     * @param toUserId 对方用户的id
     */
    public ITRelationToUserScene(long userId, long toUserId) {
        this.userId = userId;
        this.toUserId = toUserId;
    }

    /***
     * 放入队列
     */
    @Override
    public int dispatch() {
        // Both ids are fixed at construction, and since the fields are private, asking about
        // another pair of users needs a new scene.
        ITRequestRelationToUser request = (ITRequestRelationToUser) reqResp.getRequest();
        request.toUserId = this.toUserId;
        request.userId = this.userId;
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

    public LiZhiLiveUser.ResponseRelationToUser getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
