/*
 * Pairs one ITRequestFlowRanks with one ITResponseFlowRanks under op code REQUEST_FLOW_RANKS. The
 * base class reaches both through getRequestImpl and getResponseImpl, and ITFlowRanksScene sets
 * the request list and reads the decoded reply.
 */
package com.zentezo.liveflow.models.network.reqresps;

import com.zentezo.liveflow.models.network.LiveFlowOp;
import com.zentezo.liveflow.models.network.clientpackets.ITRequestFlowRanks;
import com.zentezo.liveflow.models.network.serverpackets.ITResponseFlowRanks;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespFlowRanks extends ITReqRespBase {

    /**
     * Both packets are built with the instance, so reusing a pair object reuses the same request
     * and response.
     */
    private ITRequestFlowRanks req = new ITRequestFlowRanks();
    private ITResponseFlowRanks resp = new ITResponseFlowRanks();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public ITResponseFlowRanks getResponse() {
        return (ITResponseFlowRanks) super.getResponse();
    }

    @Override
    public int getOP() {
        return LiveFlowOp.REQUEST_FLOW_RANKS;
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
