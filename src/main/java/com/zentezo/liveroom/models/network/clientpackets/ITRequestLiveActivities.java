/*
 * Serializes a live-activities request. write() fills a protobuf builder with the base packet's
 * header from getPbHead(), the room ID and the client type, then returns the encoded bytes.
 */
package com.zentezo.liveroom.models.network.clientpackets;

import com.cylavik.liveactivity.LiZhiLiveActivity;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

/**
 * 打包用于获取直播间活动
 */
public class ITRequestLiveActivities extends ITClientPacket {
    //直播间ID
    public long liveId;
    //客户端类型
    public int clientType;

    @Override
    public byte[] write() {
        LiZhiLiveActivity.RequestLiveActivities.Builder builder = LiZhiLiveActivity.RequestLiveActivities.newBuilder();
        builder.setHead(getPbHead());
        {
            // Both fields are read only when write() runs, so the scene must assign them before
            // the packet is sent.
            builder.setLiveId(liveId);
            builder.setClientType(clientType);
        }
        return builder.build().toByteArray();
    }

}
