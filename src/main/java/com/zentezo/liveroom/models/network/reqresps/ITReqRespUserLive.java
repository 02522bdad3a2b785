/*
 * Binds the user live-room query packets to an op code for the base request/response machinery.
 * The scene sets userId on the request returned here and reads the reply through the narrowed
 * getResponse.
 */
package com.zentezo.liveroom.models.network.reqresps;

import com.zentezo.liveroom.models.network.clientpackets.ITRequestUserLive;
import com.zentezo.liveroom.models.network.serverpackets.ITResponseUserLive;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

/**
 * 查询用户的直播间信息
 */

public class ITReqRespUserLive extends ITReqRespBase{
    /**
     * Created once per object, so each query needs a fresh instance.
     */
    private ITRequestUserLive req = new ITRequestUserLive();
    private ITResponseUserLive resp = new ITResponseUserLive();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public ITResponseUserLive getResponse() {
        return (ITResponseUserLive) super.getResponse();
    }

    /**
     * 8224 is a literal rather than one of the LiveRoomOp constants, so it has to be kept in step
     * by hand.
     */
    @Override
    public int getOP() {
        return 8224;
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
