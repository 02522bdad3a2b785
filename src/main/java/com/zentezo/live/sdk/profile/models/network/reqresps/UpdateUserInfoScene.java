/*
 * Pairs the update-user-info request packet with its response packet for the network base class.
 * Each instance owns one of each, reached through getRequestImpl and getResponseImpl.
 * getUpdateUserInfoResponse casts the base's response back to UpdateUserInfoPacket so
 * ProfileEditorModel can read the reply. getOP gives the value that UpdateUserInfoNetScene.getOp
 * returns.
 */
package com.zentezo.live.sdk.profile.models.network.reqresps;

import com.zentezo.live.sdk.profile.models.network.clientpackets.UpdateUserInfoRequest;
import com.zentezo.live.sdk.profile.network.packets.UpdateUserInfoPacket;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public final class UpdateUserInfoScene extends ITReqRespBase {
    /**
     * UpdateUserInfoNetScene.dispatch writes userInfo into this instance through getRequest.
     */
    private UpdateUserInfoRequest requestPacket = new UpdateUserInfoRequest();
    private UpdateUserInfoPacket responsePacket = new UpdateUserInfoPacket();

    @Override
    protected final ITClientPacket getRequestImpl() {
        return this.requestPacket;
    }

    @Override
    protected final ITServerPacket getResponseImpl() {
        return this.responsePacket;
    }

    public final UpdateUserInfoPacket getUpdateUserInfoResponse() {
        // The cast matches the packet type returned by getResponseImpl.
        return (UpdateUserInfoPacket) super.getResponse();
    }

    @Override
    public final int getOP() {
        // This value differs from the 8228 and 8230 of the sibling scenes.
        return 8229;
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
