/*
 * Pairs one parcel products request packet with one response packet for ITReqRespBase, and
 * supplies the op code, URI and flag that describe this exchange.
 */
package com.zentezo.liveprop.models.network.reqresps;

import com.zentezo.liveprop.models.network.LivePropOp;
import com.zentezo.liveprop.models.network.clientpackets.ITRequestLiveParcelProducts;
import com.zentezo.liveprop.models.network.serverpackets.ITResponseLiveParcelProducts;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLiveParcelProducts extends ITReqRespBase {

    private ITRequestLiveParcelProducts req = new ITRequestLiveParcelProducts();
    private ITResponseLiveParcelProducts resp = new ITResponseLiveParcelProducts();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public ITResponseLiveParcelProducts getResponse() {
        // Narrows the base result to the parcel products response type; the cast throws
        // ClassCastException if the base returns a packet of another type.
        return (ITResponseLiveParcelProducts) super.getResponse();
    }

    //具体的opCode
    @Override
    public int getOP() {
        return LivePropOp.REQUEST_LIVE_PARCEL_PRODUCTS;
    }

    //具体的服务器地址
    @Override
    public String getUri() {
        return null;
    }

    //RESP类型
    @Override
    public int reqRespFlag() {
        // Returns 0 here, as the send prop exchange does, while count list, groups and zip
        // packages return 1.
        return 0;
    }


}
