/*
 * Sends an operation value and another user's id as one network exchange and reports its outcome.
 * The constructor stores both values, and dispatch copies them into the request packet and passes
 * the exchange to the inherited dispatch with this scene as its response handler. onResponse hands
 * the error details to the inherited mEnd, and getResponse then reads the typed result.
 */
package com.zentezo.livebase.common.models.network.scenes;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestFollowUser;
import com.zentezo.livebase.common.models.network.reqresps.ITReqRespFollowUser;
import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

/**
 *   Package ITFollowUserScene
 *   任务： 关注非关注对象接口
 */
public class ITFollowUserScene extends ITNetSceneBase implements ResponseHandle {

    public ITReqRespFollowUser reqResp = new ITReqRespFollowUser();

    /**
     * 操作类型
     */
    public int operation;
    public long userId;


    /**
     * @param operation int 操作类型
     * @param userId Long 对方的id
     */
    public ITFollowUserScene(int operation , long userId) {
        this.operation = operation;
        this.userId = userId;
    }

    /***
     * 放入队列
     */
    @Override
    public int dispatch() {
        // The values are copied here, not in the constructor, so whatever the public fields hold
        // when dispatch runs is what gets sent.
        ITRequestFollowUser request = (ITRequestFollowUser) reqResp.getRequest();
        request.operation = this.operation;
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

    public LiZhiLiveUser.ResponseFollowUser getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
