/*
 * Serializes a user-related-info request. write puts the common head and userId, which
 * UserRelatedInfoNetScene.dispatch sets, into a message and returns its bytes.
 */
package com.zentezo.live.sdk.profile.models.network.clientpackets;

import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public final class UserRelatedInfoRequest extends ITClientPacket {
    /**
     * Set before write runs; write only reads it.
     */
    public long userId;

    @Override
    public final byte[] write() {
        LiZhiLiveUser.RequestUserRelatedInfo.Builder builder = LiZhiLiveUser.RequestUserRelatedInfo.newBuilder();
        builder.setHead(getPbHead());
        builder.setUserId(this.userId);
        return builder.build().toByteArray();
    }
}
