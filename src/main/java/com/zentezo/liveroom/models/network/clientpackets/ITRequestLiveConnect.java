/*
 * Encodes a request to join a live room. write() puts the base packet's header and mLiveId into a
 * protobuf message and returns its serialized bytes.
 */
package com.zentezo.liveroom.models.network.clientpackets;

import com.cylavik.liveconnect.LiZhiLiveConnect;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

/**
 * 连接直播间请求
 */

public class ITRequestLiveConnect extends ITClientPacket {
    //直播间ID
    public long mLiveId;

    public ITRequestLiveConnect() {

    }

    @Override
    public byte[] write() {
        LiZhiLiveConnect.RequestLiveConnect.Builder builder = LiZhiLiveConnect.RequestLiveConnect.newBuilder();
        builder.setHead(getPbHead());
        {
            // mLiveId is a long that starts at 0, so it keeps 0 unless the scene sets it before
            // write().
            builder.setLiveId(mLiveId);
        }
        return builder.build().toByteArray();
    }

}
