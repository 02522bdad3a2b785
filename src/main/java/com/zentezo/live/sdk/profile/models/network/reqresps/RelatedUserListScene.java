/*
 * Pairs the related-user-list request packet with its response packet for the network base class.
 * Each instance owns one of each, and the base reaches them through getRequestImpl and
 * getResponseImpl. getRelatedUserListResponse casts the base's response back to RelatedUsersPacket
 * for the model's callback. getOP gives the value that RelatedUserListNetScene.getOp reports.
 */
package com.zentezo.live.sdk.profile.models.network.reqresps;

import com.zentezo.live.sdk.profile.models.network.clientpackets.RelatedUserListRequest;
import com.zentezo.live.sdk.profile.network.packets.RelatedUsersPacket;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public final class RelatedUserListScene extends ITReqRespBase {
    /**
     * Created once per instance; the net scene fills this same object in dispatch through
     * getRequest.
     */
    private RelatedUserListRequest requestPacket = new RelatedUserListRequest();
    private RelatedUsersPacket responsePacket = new RelatedUsersPacket();

    @Override
    protected final ITClientPacket getRequestImpl() {
        return this.requestPacket;
    }

    @Override
    protected final ITServerPacket getResponseImpl() {
        return this.responsePacket;
    }

    public final RelatedUsersPacket getRelatedUserListResponse() {
        // The cast matches the packet type handed out by getResponseImpl.
        return (RelatedUsersPacket) super.getResponse();
    }

    @Override
    public final int getOP() {
        // This value differs from the 8229 and 8230 returned by the other two profile scenes.
        return 8228;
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
