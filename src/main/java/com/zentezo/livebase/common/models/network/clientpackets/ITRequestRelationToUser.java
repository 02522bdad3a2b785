/*
 * Client packet serializing a relation-to-user request from the head, userId and toUserId; both
 * ids are always written, as 0 when never assigned.
 */
package com.zentezo.livebase.common.models.network.clientpackets;

import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public class ITRequestRelationToUser extends ITClientPacket {
    public long userId;
    public long toUserId;

    public ITRequestRelationToUser() {
    }

    public byte[] write() {
        LiZhiLiveUser.RequestRelationToUser.Builder builder = LiZhiLiveUser.RequestRelationToUser.newBuilder();
        builder.setHead(this.getPbHead());
        builder.setUserId(this.userId);
        builder.setToUserId(this.toUserId);
        return builder.build().toByteArray();
    }
}
