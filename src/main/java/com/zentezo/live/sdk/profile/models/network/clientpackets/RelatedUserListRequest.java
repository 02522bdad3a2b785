/*
 * Serializes a related-user-list request to bytes. write builds the message from the common head
 * given by getPbHead plus the four public fields, which RelatedUserListNetScene.dispatch fills in
 * before sending.
 */
package com.zentezo.live.sdk.profile.models.network.clientpackets;

import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public final class RelatedUserListRequest extends ITClientPacket {
    /**
     * These fields are set from outside before write runs; write only reads them.
     */
    public int relation;
    public String performanceId;
    public int freshType;
    public long userId;

    @Override
    public final byte[] write() {
        LiZhiLiveUser.RequestRelatedUserList.Builder builder = LiZhiLiveUser.RequestRelatedUserList.newBuilder();
        builder.setHead(getPbHead());
        builder.setUserId(this.userId);
        builder.setRelation(this.relation);
        builder.setPerformanceId(this.performanceId);
        builder.setFreshType(this.freshType);
        return builder.build().toByteArray();
    }
}
