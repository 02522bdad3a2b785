/*
 * Binds the keep-alive request and response packets to REQUEST_LIVE_KEEP_ALIVE. The scene writes
 * the room ID and ack into the request returned here. After the exchange, it reads pbResp through
 * the narrowed getResponse. Every getter returns a fixed value or a field, so the class holds no
 * logic beyond the pairing.
 */
package com.zentezo.liveroom.models.network.reqresps;

import com.zentezo.liveroom.models.network.LiveRoomOp;
import com.zentezo.liveroom.models.network.clientpackets.ITRequestLiveKeepAlive;
import com.zentezo.liveroom.models.network.serverpackets.ITResponseLiveKeepAlive;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

/**
 *  直播 keep
 */

public class ITReqRespLiveKeepAlive extends ITReqRespBase {

    /**
     * The same request object receives mLiveId and ack each time the owning scene dispatches.
     */
    private ITRequestLiveKeepAlive req = new ITRequestLiveKeepAlive();
    private ITResponseLiveKeepAlive resp = new ITResponseLiveKeepAlive();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    /**
     * Narrowing cast; it assumes the base returns the packet created above.
     */
    @Override
    public ITResponseLiveKeepAlive getResponse() {
        return (ITResponseLiveKeepAlive) super.getResponse();
    }

    @Override
    public int getOP() {
        return LiveRoomOp.REQUEST_LIVE_KEEP_ALIVE;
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
