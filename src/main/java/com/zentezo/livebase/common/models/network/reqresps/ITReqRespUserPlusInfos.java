/*
 * Pairs the user-plus-infos request and response packets under the fixed code 8226 for the network
 * base class, which reaches them only through the two Impl hooks.
 */
package com.zentezo.livebase.common.models.network.reqresps;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestUserPlusInfos;
import com.zentezo.livebase.common.models.network.serverpackets.ITResponseUserPlusInfos;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespUserPlusInfos extends ITReqRespBase {
    /**
     * Each packet is allocated once per object, and every hook call returns these same instances
     * rather than fresh packets.
     */
    private ITRequestUserPlusInfos req = new ITRequestUserPlusInfos();
    private ITResponseUserPlusInfos resp = new ITResponseUserPlusInfos();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    /**
     * This covariant override gives callers the concrete response type instead of the base one.
     */
    @Override
    public ITResponseUserPlusInfos getResponse() {
        return (ITResponseUserPlusInfos) super.getResponse();
    }


    @Override
    public int getOP() {
        return 8226;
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
