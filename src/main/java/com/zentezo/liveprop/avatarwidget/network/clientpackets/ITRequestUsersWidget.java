/*
 * Serializes the users-widget request as a protobuf holding the common head plus the ids in
 * userIds, which the scene fills in just before dispatch.
 */
package com.zentezo.liveprop.avatarwidget.network.clientpackets;

import com.cylavik.liveactivity.LiZhiLiveActivity;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

import java.util.List;

public class ITRequestUsersWidget extends ITClientPacket {
    public List<Long> userIds;


    @Override
    public byte[] write() {
        LiZhiLiveActivity.RequestUsersWidget.Builder builder = LiZhiLiveActivity.RequestUsersWidget.newBuilder();
        builder.setHead(getPbHead());
        // A null list sends a request with only the head. Elements are unboxed, so each must be
        // non-null.
        if (userIds != null) {
            for (Long id : userIds) {
                builder.addUserIds(id);
            }
        }
        return builder.build().toByteArray();
    }

}
