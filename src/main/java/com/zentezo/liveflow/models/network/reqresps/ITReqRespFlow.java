/*
 * Pairs one ITRequestFlow with one ITResponseFlow under op code REQUEST_FLOW. The base class
 * reaches both through getRequestImpl and getResponseImpl, and ITFlowScene fills the request and
 * later reads the decoded reply.
 */
package com.zentezo.liveflow.models.network.reqresps;

import com.zentezo.liveflow.models.network.LiveFlowOp;
import com.zentezo.liveflow.models.network.clientpackets.ITRequestFlow;
import com.zentezo.liveflow.models.network.serverpackets.ITResponseFlow;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespFlow extends ITReqRespBase {

    /**
     * Both packets are created once per instance, so each pair object holds a single request and a
     * single response for its lifetime.
     */
    private ITRequestFlow req = new ITRequestFlow();
    private ITResponseFlow resp = new ITResponseFlow();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public ITResponseFlow getResponse() {
        return (ITResponseFlow) super.getResponse();
    }

    @Override
    public int getOP() {
        return LiveFlowOp.REQUEST_FLOW;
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
