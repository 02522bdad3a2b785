/*
 * Binds the bubble-effects request and response packets to the bubble-effects op code, so the
 * shared request/response base can send the one and parse the reply into the other. The scene that
 * owns an instance fills the request before dispatch and reads the typed response afterwards.
 */
package com.zentezo.livecomment.models.network.reqresps;

import com.zentezo.livecomment.models.network.LiveCommentOp;
import com.zentezo.livecomment.models.network.clientpackets.ITRequestLiveBubbleEffects;
import com.zentezo.livecomment.models.network.serverpackets.ITResponseLiveBubbleEffects;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLiveBubbleEffects extends ITReqRespBase {

    /**
     * Created once per instance, so the scene writes performanceId into this same object before
     * each dispatch.
     */
    private ITRequestLiveBubbleEffects req = new ITRequestLiveBubbleEffects();
    private ITResponseLiveBubbleEffects resp = new ITResponseLiveBubbleEffects();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public ITResponseLiveBubbleEffects getResponse() {
        return (ITResponseLiveBubbleEffects) super.getResponse();
    }

    @Override
    public int getOP() {
        return LiveCommentOp.REQUEST_LIVE_BUBBLE_EFFECTS;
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
