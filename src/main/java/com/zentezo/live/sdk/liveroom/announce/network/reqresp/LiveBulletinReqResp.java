/*
 * Binds the bulletin request and response packets to operation 9221 for the network core. Each
 * instance creates one request and one response object in its constructor and hands the same
 * objects back from the two Impl accessors. The scene therefore fills and reads the same packets
 * across one exchange.
 */
package com.zentezo.live.sdk.liveroom.announce.network.reqresp;

import com.zentezo.live.sdk.liveroom.announce.network.clientpackets.LiveBulletinRequest;
import com.zentezo.live.sdk.liveroom.announce.network.serverpackets.LiveBulletinResponse;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

/**
 * 请求reqresp
 */
public final class LiveBulletinReqResp extends ITReqRespBase {

    @Override
    public final int reqRespFlag() {
        return 1;
    }

    @Override
    public final int getOP() {
        return 9221;
    }

    @Override
    public final String getUri() {
        return null;
    }

    private LiveBulletinRequest request;


    private LiveBulletinResponse response;

    public LiveBulletinReqResp() {
        request = new LiveBulletinRequest();
        response = new LiveBulletinResponse();
    }

    @Override
    protected final ITClientPacket getRequestImpl() {
        return request;
    }

    @Override
    protected final ITServerPacket getResponseImpl() {
        return response;
    }

    /**
     * Narrows the base response to LiveBulletinResponse; the cast holds as long as the base
     * returns the packet supplied by getResponseImpl.
     */
    @Override
    public final LiveBulletinResponse getResponse() {
        return (LiveBulletinResponse) super.getResponse();
    }
}
