/*
 * Pairs one live-activities request packet with its response packet and names the op code they
 * travel under. The base class reaches the two packets through getRequestImpl and getResponseImpl.
 * The scene fills the request before sending and reads the response's pbResp afterward.
 */
package com.zentezo.liveroom.models.network.reqresps;

import com.zentezo.liveroom.models.network.LiveRoomOp;
import com.zentezo.liveroom.models.network.clientpackets.ITRequestLiveActivities;
import com.zentezo.liveroom.models.network.serverpackets.ITResponseLiveActivities;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLiveActivities extends ITReqRespBase {
    /**
     * Both packets are created once per instance, so a new instance is needed for each request.
     */
    private ITRequestLiveActivities req = new ITRequestLiveActivities();
    private ITResponseLiveActivities resp = new ITResponseLiveActivities();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    /**
     * Narrows the base response to the concrete type. The cast only holds while the base returns
     * the packet given by getResponseImpl.
     */
    @Override
    public ITResponseLiveActivities getResponse() {
        return (ITResponseLiveActivities) super.getResponse();
    }

    @Override
    public int getOP() {
        return LiveRoomOp.REQUEST_LIVE_ACTIVITIES;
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
