/*
 * Encodes a keep-alive request for a live room. It carries the room ID and, only when the ack is
 * non-empty, an ack string, on top of the base header.
 */
package com.zentezo.liveroom.models.network.clientpackets;

import android.text.TextUtils;

import com.cylavik.liveconnect.LiZhiLiveConnect;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

/**
 * 直播 keep
 */
public class ITRequestLiveKeepAlive extends ITClientPacket {
    public long mLiveId;
    public String ack;
    public ITRequestLiveKeepAlive() {

    }

    @Override
    public byte[] write() {
        LiZhiLiveConnect.RequestLiveKeepAlive.Builder builder = LiZhiLiveConnect.RequestLiveKeepAlive.newBuilder();
        builder.setHead(getPbHead());
        {
            builder.setLiveId(mLiveId);
            // TextUtils.isEmpty is true for both null and an empty string, so either leaves the
            // ack field unset rather than reaching the protobuf setter.
            if(!TextUtils.isEmpty(ack)){
                builder.setAck(ack);
            }
        }
        return builder.build().toByteArray();
    }
}
