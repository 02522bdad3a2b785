/*
 * Encodes a live-message pull request as protobuf bytes, carrying the common header from
 * getPbHead, the liveId, and the ack only when one is set.
 */
package com.zentezo.livebase.msgcenter.models.network.clientpackets;

import android.text.TextUtils;

import com.cylavik.livemessage.LiZhiLiveMessage;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public class ITRequestLiveMessage extends ITClientPacket {

    // 反拉消息接口需要传的ack标识
    public String ack;

    public long liveId;

    @Override
    public byte[] write() {
        LiZhiLiveMessage.RequestLiveMessage.Builder builder = LiZhiLiveMessage.RequestLiveMessage.newBuilder();
        builder.setHead(getPbHead());

        // A null or empty ack leaves the field unset, as on a first pull for an op.
        if (!TextUtils.isEmpty(ack)) {
            builder.setAck(ack);
        }
        builder.setLiveId(liveId);

        return builder.build().toByteArray();
    }
}
