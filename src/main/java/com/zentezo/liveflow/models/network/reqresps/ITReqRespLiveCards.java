/*
 * Pairs one ITRequestLiveCards with one ITResponseLiveCards under op code REQUEST_LIVE_CARDS. The
 * base class reaches both through getRequestImpl and getResponseImpl, and ITLiveCardsScene copies
 * its parameters onto the request and reads the decoded reply.
 */
package com.zentezo.liveflow.models.network.reqresps;

import com.zentezo.liveflow.models.network.LiveFlowOp;
import com.zentezo.liveflow.models.network.clientpackets.ITRequestLiveCards;
import com.zentezo.liveflow.models.network.serverpackets.ITResponseLiveCards;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLiveCards extends ITReqRespBase {

    /**
     * Both packets are built with the instance, so a pair object carries exactly one request and
     * one response.
     */
    private ITRequestLiveCards req = new ITRequestLiveCards();
    private ITResponseLiveCards resp = new ITResponseLiveCards();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public ITResponseLiveCards getResponse() {
        return (ITResponseLiveCards) super.getResponse();
    }

    @Override
    public int getOP() {
        return LiveFlowOp.REQUEST_LIVE_CARDS;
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
