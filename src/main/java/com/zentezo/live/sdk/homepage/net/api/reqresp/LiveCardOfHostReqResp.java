/*
 * Pairs one LiveCardOfHostRequest with one LiveCardOfHostResponse under operation number 9220. The
 * base class reaches both through getRequestImpl and getResponseImpl, and LiveCardOfHostScene
 * fills the request and dispatches this object.
 */
package com.zentezo.live.sdk.homepage.net.api.reqresp;

import com.zentezo.live.sdk.homepage.net.api.request.LiveCardOfHostRequest;
import com.zentezo.live.sdk.homepage.net.api.response.LiveCardOfHostResponse;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public final class LiveCardOfHostReqResp extends ITReqRespBase {

    private LiveCardOfHostRequest request = new LiveCardOfHostRequest();
    private LiveCardOfHostResponse response = new LiveCardOfHostResponse();

    @Override protected final ITClientPacket getRequestImpl() {
        return request;
    }

    @Override protected final ITServerPacket getResponseImpl() {
        return response;
    }

    @Override public final int getOP() {
        return 9220;
    }

    /**
     * Narrows the base result to LiveCardOfHostResponse so callers can read pbResp directly; a
     * different packet type would throw ClassCastException here.
     */
    @Override
    public final LiveCardOfHostResponse getResponse() {
        return (LiveCardOfHostResponse) super.getResponse();
    }

    @Override public final String getUri() {
        return null;
    }

    @Override public final int reqRespFlag() {
        return 1;
    }
}
