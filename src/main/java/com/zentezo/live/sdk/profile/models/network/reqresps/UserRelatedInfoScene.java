/*
 * Pairs the user-related-info request packet with its response packet for the network base class.
 * Each instance owns one of each, reached through getRequestImpl and getResponseImpl.
 * getUserRelatedInfoResponse casts the base's response to UserRelatedInfoPacket for
 * UserProfileModel. getOP gives the value that UserRelatedInfoNetScene.getOp returns.
 */
package com.zentezo.live.sdk.profile.models.network.reqresps;

import com.zentezo.live.sdk.profile.models.network.clientpackets.UserRelatedInfoRequest;
import com.zentezo.live.sdk.profile.network.packets.UserRelatedInfoPacket;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public final class UserRelatedInfoScene extends ITReqRespBase {
    /**
     * UserRelatedInfoNetScene.dispatch sets userId on this instance through getRequest.
     */
    private UserRelatedInfoRequest requestPacket = new UserRelatedInfoRequest();
    private UserRelatedInfoPacket responsePacket = new UserRelatedInfoPacket();

    @Override
    protected final ITClientPacket getRequestImpl() {
        return this.requestPacket;
    }

    @Override
    protected final ITServerPacket getResponseImpl() {
        return this.responsePacket;
    }

    public final UserRelatedInfoPacket getUserRelatedInfoResponse() {
        // The cast matches the packet type returned by getResponseImpl.
        return (UserRelatedInfoPacket) super.getResponse();
    }

    @Override
    public final int getOP() {
        // This value differs from the 8228 and 8229 of the sibling scenes.
        return 8230;
    }

    @Override
    public final String getUri() {
        return null;
    }

    @Override
    public final int reqRespFlag() {
        return 1;
    }
}
