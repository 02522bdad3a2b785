/*
 * Client packet serializing a follow-user request. Head, operation and userId are always written,
 * with the Java default 0 sent for fields never assigned.
 */
package com.zentezo.livebase.common.models.network.clientpackets;

import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public class ITRequestFollowUser extends ITClientPacket {
    public int operation;
    public long userId;

    public ITRequestFollowUser() {
    }

    public byte[] write() {
        LiZhiLiveUser.RequestFollowUser.Builder builder = LiZhiLiveUser.RequestFollowUser.newBuilder();
        builder.setHead(this.getPbHead());
        builder.setOperation(this.operation);
        builder.setUserId(this.userId);
        return builder.build().toByteArray();
    }
}
