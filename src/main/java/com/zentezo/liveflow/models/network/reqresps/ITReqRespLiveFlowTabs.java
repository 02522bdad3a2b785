/*
 * Pairs one ITRequestLiveFlowTabs with one ITResponseLiveFlowTabs under op code
 * REQUEST_LIVE_FLOW_TABS. The base class reaches both through getRequestImpl and getResponseImpl,
 * and ITLiveFlowTabsScene dispatches it and reads the decoded tab list.
 */
package com.zentezo.liveflow.models.network.reqresps;

import com.zentezo.liveflow.models.network.LiveFlowOp;
import com.zentezo.liveflow.models.network.clientpackets.ITRequestLiveFlowTabs;
import com.zentezo.liveflow.models.network.serverpackets.ITResponseLiveFlowTabs;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLiveFlowTabs extends ITReqRespBase {

    /**
     * Both packets are built with the instance, so a pair object carries exactly one request and
     * one response.
     */
    private ITRequestLiveFlowTabs req = new ITRequestLiveFlowTabs();
    private ITResponseLiveFlowTabs resp = new ITResponseLiveFlowTabs();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public ITResponseLiveFlowTabs getResponse() {
        return (ITResponseLiveFlowTabs) super.getResponse();
    }

    @Override
    public int getOP() {
        return LiveFlowOp.REQUEST_LIVE_FLOW_TABS;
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
