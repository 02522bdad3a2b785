/*
 * Encodes a query for a user's live-room information. write() sends the base header plus userId as
 * protobuf bytes.
 */
package com.zentezo.liveroom.models.network.clientpackets;

import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

/**
 * 查询用户的直播间信息
 */
public class ITRequestUserLive extends ITClientPacket {
    //用户id
    public long userId;

    @Override
    public byte[] write() {
        LiZhiLiveUser.RequestUserLive.Builder builder = LiZhiLiveUser.RequestUserLive.newBuilder();
        builder.setHead(getPbHead());
        {
            // userId stays 0 unless the scene assigns it before write() runs.
            builder.setUserId(userId);
        }
        return builder.build().toByteArray();
    }
}
