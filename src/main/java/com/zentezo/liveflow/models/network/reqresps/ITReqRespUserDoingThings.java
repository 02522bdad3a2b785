/*
 * Pairs one ITRequestUserDoingThings with one ITResponseUserDoingThings under op code
 * REQUEST_USER_DOING_THINGS. The base class reaches both through getRequestImpl and
 * getResponseImpl, and ITUserDoingThingsScene sets exId on the request and reads the decoded
 * reply.
 */
package com.zentezo.liveflow.models.network.reqresps;

import com.zentezo.liveflow.models.network.LiveFlowOp;
import com.zentezo.liveflow.models.network.clientpackets.ITRequestUserDoingThings;
import com.zentezo.liveflow.models.network.serverpackets.ITResponseUserDoingThings;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespUserDoingThings extends ITReqRespBase {

    /**
     * Both packets are built with the instance, so a pair object carries exactly one request and
     * one response.
     */
    private ITRequestUserDoingThings req = new ITRequestUserDoingThings();
    private ITResponseUserDoingThings resp = new ITResponseUserDoingThings();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public ITResponseUserDoingThings getResponse() {
        return (ITResponseUserDoingThings) super.getResponse();
    }

    @Override
    public int getOP() {
        return LiveFlowOp.REQUEST_USER_DOING_THINGS;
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
