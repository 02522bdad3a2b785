/*
 * Pairs one prop groups request packet with one response packet for ITReqRespBase, and supplies
 * the op code, URI and flag that describe this exchange.
 */
package com.zentezo.liveprop.models.network.reqresps;

import com.zentezo.liveprop.models.network.LivePropOp;
import com.zentezo.liveprop.models.network.clientpackets.ITRequestLivePropGroups;
import com.zentezo.liveprop.models.network.serverpackets.ITResponseLivePropGroups;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLivePropGroups extends ITReqRespBase {

    /**
     * Both packets are created with the instance and never reassigned, so the two getters always
     * hand out the same objects.
     */
    private ITRequestLivePropGroups req = new ITRequestLivePropGroups();
    private ITResponseLivePropGroups resp = new ITResponseLivePropGroups();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public ITResponseLivePropGroups getResponse() {
        return (ITResponseLivePropGroups) super.getResponse();
    }

    //具体的opCode
    @Override
    public int getOP() {
        return LivePropOp.REQUEST_LIVE_PROP_GROUPS;
    }

    //具体的服务器地址
    @Override
    public String getUri() {
        return null;
    }

    //RESP类型
    @Override
    public int reqRespFlag() {
        // Flag is 1 here, the same as count list and zip packages.
        return 1;
    }


}
