/*
 * Binds the send-comment request and response packets to the send-comment op code for the shared
 * request/response base. ITSendLiveCommentScene copies its fields into the request packet and
 * later reads the parsed protobuf through the typed getResponse.
 */
package com.zentezo.livecomment.models.network.reqresps;

import com.zentezo.livecomment.models.network.LiveCommentOp;
import com.zentezo.livecomment.models.network.clientpackets.ITRequestSendLiveComment;
import com.zentezo.livecomment.models.network.serverpackets.ITResponseSendLiveComment;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespSendLiveComment extends ITReqRespBase {

    private ITRequestSendLiveComment req = new ITRequestSendLiveComment();
    private ITResponseSendLiveComment resp = new ITResponseSendLiveComment();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    /**
     * Narrows the return type so callers can read pbResp without casting it themselves.
     */
    @Override
    public ITResponseSendLiveComment getResponse() {
        return (ITResponseSendLiveComment) super.getResponse();
    }

    @Override
    public int getOP() {
        return LiveCommentOp.REQUEST_SEND_LIVE_COMMENT;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public int reqRespFlag() {
        return 1;
    }
}
