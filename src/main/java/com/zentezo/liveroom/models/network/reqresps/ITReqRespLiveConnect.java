/*
 * Binds the join-room request and response packets to REQUEST_LIVE_CONNECT for the base
 * request/response machinery. getRequestImpl and getResponseImpl always hand out the same two
 * instances created with this object. getResponse narrows the base result so that the scene can
 * reach pbResp.
 */
package com.zentezo.liveroom.models.network.reqresps;

import com.zentezo.liveroom.models.network.LiveRoomOp;
import com.zentezo.liveroom.models.network.clientpackets.ITRequestLiveConnect;
import com.zentezo.liveroom.models.network.serverpackets.ITResponseLiveConnect;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

/**
 * 连接直播间
 */

public class ITReqRespLiveConnect extends ITReqRespBase {

    /**
     * One request and one response per object: reusing it reuses and overwrites these packets.
     */
    private ITRequestLiveConnect req = new ITRequestLiveConnect();
    private ITResponseLiveConnect resp = new ITResponseLiveConnect();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    /**
     * The cast fails at run time if the base class ever returns a packet other than resp.
     */
    @Override
    public ITResponseLiveConnect getResponse() {
        return (ITResponseLiveConnect) super.getResponse();
    }

    @Override
    public int getOP() {
        return LiveRoomOp.REQUEST_LIVE_CONNECT;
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
