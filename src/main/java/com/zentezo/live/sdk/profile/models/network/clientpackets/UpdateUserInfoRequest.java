/*
 * Serializes an update-user-info request. write puts the common head and the userInfo field, set
 * by UpdateUserInfoNetScene.dispatch, into a message and returns its bytes.
 */
package com.zentezo.live.sdk.profile.models.network.clientpackets;

import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public final class UpdateUserInfoRequest extends ITClientPacket {
    /**
     * Must be set before write runs, because write copies it into the message as is.
     */
    public LiZhiLiveUser.StructChangeUserInfo userInfo;

    @Override
    public final byte[] write() {
        LiZhiLiveUser.RequestUpdateUserInfo.Builder builder = LiZhiLiveUser.RequestUpdateUserInfo.newBuilder();
        builder.setHead(getPbHead());
        builder.setUserInfo(this.userInfo);
        return builder.build().toByteArray();
    }
}
