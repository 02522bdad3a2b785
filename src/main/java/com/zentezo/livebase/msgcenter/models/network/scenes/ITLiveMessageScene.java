/*
 * Runs one live-message pull. The constructor records liveId, ack and the op on its own
 * ITReqRespLiveMessage. dispatch copies liveId and ack into the request packet and sends it with
 * this scene as the response handler, and onResponse reports the outcome to mEnd. getResponse
 * reads the parsed protobuf afterwards.
 */
package com.zentezo.livebase.msgcenter.models.network.scenes;

import com.zentezo.livebase.msgcenter.models.network.clientpackets.ITRequestLiveMessage;
import com.zentezo.livebase.msgcenter.models.network.reqresps.ITReqRespLiveMessage;
import com.cylavik.livemessage.LiZhiLiveMessage;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITLiveMessageScene extends ITNetSceneBase implements ResponseHandle {

    public long liveId;
    public String ack;
    public ITReqRespLiveMessage reqResp = new ITReqRespLiveMessage();

    public ITLiveMessageScene(long liveId, String ack, long op) {
        this.liveId = liveId;
        this.ack = ack;
        // The long op is narrowed to int, keeping only its low 32 bits, so 4294967297 becomes 1.
        reqResp.op = (int) op;
        Ln.d("LiveMessages LIVE_MSG_TYPE_COMMENT liveComment send,ack = %s", this.ack);
    }

    @Override
    public int dispatch() {
        ITRequestLiveMessage request = (ITRequestLiveMessage) reqResp.getRequest();
        // These values are copied at dispatch time, so the request carries whatever the public
        // fields hold when dispatch is called.
        request.ack = ack;
        request.liveId = liveId;
        return dispatch(reqResp, this);
    }

    @Override
    public void onResponse(int type, int errorType, int errorCode, String errorMsg, ITReqResp reqResp) {
        // 把通用回应通知分发给各个客户端
        mEnd.end(errorType, errorCode, errorMsg, this);
    }

    @Override
    public int getOp() {
        return reqResp.getOP();
    }

    // 接口的返回值
    public LiZhiLiveMessage.ResponseLiveMessage getResponse() {
        return reqResp.getResponse().pbResp;
    }

}
