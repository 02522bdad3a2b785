/*
 * Binds the leave-room request and response packets to REQUEST_LIVE_DISCONNECT. The base class
 * obtains the packets through the two Impl methods, and the scene sets mLiveId on the request
 * before dispatch. getResponse casts the base result so the scene can read the protobuf reply.
 */
package com.zentezo.liveroom.models.network.reqresps;

import com.zentezo.liveroom.models.network.LiveRoomOp;
import com.zentezo.liveroom.models.network.clientpackets.ITRequestLiveDisconnect;
import com.zentezo.liveroom.models.network.serverpackets.ITResponseLiveDisconnect;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

/**
 * 断开连接主播的直播间
 */

public class ITReqRespLiveDisconnect extends ITReqRespBase {

    /**
     * These instances live as long as this object, so the scene that owns it sends exactly this
     * request packet.
     */
    private ITRequestLiveDisconnect req = new ITRequestLiveDisconnect();
    private ITResponseLiveDisconnect resp = new ITResponseLiveDisconnect();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    /**
     * The cast is valid only while the base response is the packet from getResponseImpl.
     */
    @Override
    public ITResponseLiveDisconnect getResponse() {
        return (ITResponseLiveDisconnect) super.getResponse();
    }

    @Override
    public int getOP() {
        return LiveRoomOp.REQUEST_LIVE_DISCONNECT;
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
