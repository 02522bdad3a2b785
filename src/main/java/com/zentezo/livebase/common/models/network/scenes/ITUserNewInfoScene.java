/*
 * Sends a package string, an id and an int timestamp in one request and exposes the typed reply.
 * Dispatch copies the three public fields into the request packet and passes it to the inherited
 * dispatch with this scene as handler. onResponse forwards the error details to mEnd, and
 * getResponse then reads pbResp.
 */
package com.zentezo.livebase.common.models.network.scenes;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestUserNewInfo;
import com.zentezo.livebase.common.models.network.reqresps.ITReqRespUserNewInfo;
import com.cylavik.livebase.LiZhiLiveBase;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITUserNewInfoScene extends ITNetSceneBase implements ResponseHandle {

    public ITReqRespUserNewInfo reqResp = new ITReqRespUserNewInfo();

    public ITUserNewInfoScene(String packageString, long userNewInfoId, int timeStamp) {
        this.packageString = packageString;
        this.userNewInfoId = userNewInfoId;
        this.timeStamp = timeStamp;
    }

    /**
     * These fields are declared after the constructor but are still assigned by it, and their
     * values at the moment dispatch runs are what is sent.
     */
    public String packageString;
    public long userNewInfoId;
    /**
     * This is an int, so it holds values only up to 2147483647, and any wider value must be
     * narrowed by the caller.
     */
    public int timeStamp;

    /***
     * 放入队列
     */
    @Override
    public int dispatch() {
        ITRequestUserNewInfo request = (ITRequestUserNewInfo) reqResp.getRequest();
        request.packageString = this.packageString;
        request.userNewInfoId = this.userNewInfoId;
        request.timeStamp = this.timeStamp;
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

    public LiZhiLiveBase.ResponseUserNewInfo getResponse() {
        return reqResp.getResponse().pbResp;
    }
}
