/*
 * Fetches a live room's bulletin. The scene holds the target liveId and copies it into the request
 * packet when dispatch is called. It passes itself as the response handler and reports the outcome
 * to its end callback.
 */
package com.zentezo.live.sdk.liveroom.announce.network.scene;

import com.zentezo.live.sdk.liveroom.announce.network.clientpackets.LiveBulletinRequest;
import com.zentezo.live.sdk.liveroom.announce.network.reqresp.LiveBulletinReqResp;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

/**
 *  直播间公告获取实现
 */
final public class LiveBulletinNetScene extends ITNetSceneBase implements ResponseHandle {

    private long liveId;
    public LiveBulletinReqResp reqResp;

    public LiveBulletinNetScene(long liveId) {
        this.liveId = liveId;
        this.reqResp = new LiveBulletinReqResp();
    }

    @Override
    public final int dispatch() {
        ((LiveBulletinRequest) this.reqResp.getRequest()).liveId = this.liveId;
        return dispatch(this.reqResp, this);
    }

    @Override
    public final int getOp() {
        return reqResp.getOP();
    }

    @Override
    public final void onResponse(int errType, int errCode, int errSubCode, String errMsg, ITReqResp reqResp) {
        // Passes the error code, sub-code and message on to mEnd together with this scene; errType
        // is not passed on.
        mEnd.end(errCode, errSubCode, errMsg, this);
    }
}
