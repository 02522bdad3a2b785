/*
 * Pairs one prop count list request packet with one response packet for ITReqRespBase, and
 * supplies the op code, URI and flag that describe this exchange.
 */
package com.zentezo.liveprop.models.network.reqresps;

import com.zentezo.liveprop.models.network.LivePropOp;
import com.zentezo.liveprop.models.network.clientpackets.ITRequestLivePropCountList;
import com.zentezo.liveprop.models.network.serverpackets.ITResponseLivePropCountList;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLivePropCountList extends ITReqRespBase {

    private ITRequestLivePropCountList req = new ITRequestLivePropCountList();
    private ITResponseLivePropCountList resp = new ITResponseLivePropCountList();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public ITResponseLivePropCountList getResponse() {
        // Casts the base result so callers get the count list response type; any other packet type
        // throws ClassCastException.
        return (ITResponseLivePropCountList) super.getResponse();
    }

    //具体的opCode
    @Override
    public int getOP() {
        return LivePropOp.REQUEST_LIVE_PROP_COUNT_LIST;
    }

    //具体的服务器地址
    @Override
    public String getUri() {
        // No URI is supplied; null is returned here as in every exchange in this package.
        return null;
    }

    //RESP类型
    @Override
    public int reqRespFlag() {
        // Flag is 1, matching groups and zip packages, whereas parcel products and send prop use
        // 0.
        return 1;
    }


}
