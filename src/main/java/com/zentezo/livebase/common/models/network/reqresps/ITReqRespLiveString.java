/*
 * Pairs the live-string request and response packets under the fixed code 8240; ITLiveStringScene
 * places its list of LiveStringRequest items in the request and reads pbResp back.
 */
package com.zentezo.livebase.common.models.network.reqresps;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestLiveString;
import com.zentezo.livebase.common.models.network.serverpackets.ITResponseLiveString;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLiveString extends ITReqRespBase {
    /**
     * Only the Impl hooks expose these private packets, and they return the same two objects on
     * every call.
     */
    private ITRequestLiveString req = new ITRequestLiveString();
    private ITResponseLiveString resp = new ITResponseLiveString();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public ITResponseLiveString getResponse() {
        return (ITResponseLiveString) super.getResponse();
    }


    /**
     * The scene's getOp forwards this value unchanged.
     */
    @Override
    public int getOP() {
        return 8240;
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
