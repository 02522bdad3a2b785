/*
 * Binds one request packet and one response packet to an operation code for the network base
 * class, which reaches them through getRequestImpl and getResponseImpl. Both packets are created
 * once with this object, so every dispatch of the same instance reuses them.
 */
package com.zentezo.livebase.msgcenter.models.network.reqresps;

import com.zentezo.livebase.msgcenter.models.network.clientpackets.ITRequestLiveMessage;
import com.zentezo.livebase.msgcenter.models.network.serverpackets.ITResponseLiveMessage;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

/**
 * 负责请求和返回套件的组装
 */

public class ITReqRespLiveMessage extends ITReqRespBase {

    @Override
    public int reqRespFlag() {
        return 1;
    }

    @Override
    public String getUri() {
        return null;
    }

    private ITRequestLiveMessage req = new ITRequestLiveMessage();
    /**
     * Set by the caller before dispatch and reported through getOP.
     */
    public int op;

    private ITResponseLiveMessage resp = new ITResponseLiveMessage();

    @Override
    public int getOP() {
        return op;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public ITResponseLiveMessage getResponse() {
        return (ITResponseLiveMessage) super.getResponse();
    }
}
