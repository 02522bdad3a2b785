/*
 * Pairs one LiveTypeForFishRequest with one LiveTypeForFishResponse under operation number 9218.
 * The base class reaches both through getRequestImpl and getResponseImpl, and LiveTypeForFishScene
 * dispatches this object with no request fields to fill.
 */
package com.zentezo.live.sdk.homepage.net.api.reqresp;

import com.zentezo.live.sdk.homepage.net.api.request.LiveTypeForFishRequest;
import com.zentezo.live.sdk.homepage.net.api.response.LiveTypeForFishResponse;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public final class LiveTypeForFishReqResp extends ITReqRespBase {

    private LiveTypeForFishRequest request = new LiveTypeForFishRequest();
    private LiveTypeForFishResponse response = new LiveTypeForFishResponse();

    @Override protected final ITClientPacket getRequestImpl() {
        return request;
    }

    @Override protected final ITServerPacket getResponseImpl() {
        return response;
    }

    @Override public final int getOP() {
        return 9218;
    }

    /**
     * Narrows the base result to LiveTypeForFishResponse so callers can read pbResp directly; a
     * different packet type would throw ClassCastException here.
     */
    @Override
    public final LiveTypeForFishResponse getResponse() {
        return (LiveTypeForFishResponse) super.getResponse();
    }

    @Override public final String getUri() {
        return null;
    }

    @Override public final int reqRespFlag() {
        return 1;
    }
}
