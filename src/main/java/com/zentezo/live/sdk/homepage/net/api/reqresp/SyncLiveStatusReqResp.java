/*
 * Pairs one SyncLiveStatusRequest with one SyncLiveStatusResponse under operation number 9219.
 * SyncLiveStatusScene copies its live id list into the request and dispatches this object, and the
 * base class reaches both packets through the Impl getters.
 */
package com.zentezo.live.sdk.homepage.net.api.reqresp;

import com.zentezo.live.sdk.homepage.net.api.request.SyncLiveStatusRequest;
import com.zentezo.live.sdk.homepage.net.api.response.SyncLiveStatusResponse;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public final class SyncLiveStatusReqResp extends ITReqRespBase {

    private SyncLiveStatusRequest request = new SyncLiveStatusRequest();
    private SyncLiveStatusResponse response = new SyncLiveStatusResponse();

    @Override protected final ITClientPacket getRequestImpl() {
        return request;
    }

    @Override protected final ITServerPacket getResponseImpl() {
        return response;
    }

    @Override public final int getOP() {
        return 9219;
    }

    /**
     * Narrows the base result to SyncLiveStatusResponse, whose pbResp stays null until a reply
     * parses; a different packet type would throw ClassCastException.
     */
    @Override
    public final SyncLiveStatusResponse getResponse() {
        return (SyncLiveStatusResponse) super.getResponse();
    }

    @Override public final String getUri() {
        return null;
    }

    @Override public final int reqRespFlag() {
        return 1;
    }
}
