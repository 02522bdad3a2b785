/*
 * Pairs one UserDoingThingsRequest with one UserDoingThingsResponse under operation number 9217.
 * UserDoingThingsScene sets the external id on the request and dispatches this object through the
 * base class.
 */
package com.zentezo.live.sdk.homepage.net.api.reqresp;

import com.zentezo.live.sdk.homepage.net.api.request.UserDoingThingsRequest;
import com.zentezo.live.sdk.homepage.net.api.response.UserDoingThingsResponse;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public final class UserDoingThingsReqResp extends ITReqRespBase {

    private UserDoingThingsRequest request = new UserDoingThingsRequest();
    private UserDoingThingsResponse response = new UserDoingThingsResponse();

    @Override protected final ITClientPacket getRequestImpl() {
        return request;
    }

    @Override protected final ITServerPacket getResponseImpl() {
        return response;
    }

    @Override public final int getOP() {
        return 9217;
    }

    /**
     * Narrows the base result to UserDoingThingsResponse so callers can read pbResp; a different
     * packet type would throw ClassCastException.
     */
    @Override
    public final UserDoingThingsResponse getResponse() {
        return (UserDoingThingsResponse) super.getResponse();
    }

    @Override public final String getUri() {
        return null;
    }

    /**
     * Returns 0, where the other three pairs here return 1.
     */
    @Override public final int reqRespFlag() {
        return 0;
    }
}
