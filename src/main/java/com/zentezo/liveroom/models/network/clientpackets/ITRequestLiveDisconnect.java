/*
 * Encodes a request to leave a live room. It is built the same way as the connect request: header
 * from getPbHead(), then mLiveId, then the serialized bytes.
 */
package com.zentezo.liveroom.models.network.clientpackets;

import com.cylavik.liveconnect.LiZhiLiveConnect;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public class ITRequestLiveDisconnect extends ITClientPacket {
    //直播间ID
    public long mLiveId;

    public ITRequestLiveDisconnect() {

    }

    @Override
    public byte[] write() {
        LiZhiLiveConnect.RequestLiveDisconnect.Builder builder = LiZhiLiveConnect.RequestLiveDisconnect.newBuilder();
        builder.setHead(getPbHead());
        {
            // The ID is read at write time, so the value the scene assigned in dispatch() is the
            // one sent.
            builder.setLiveId(mLiveId);
        }
        return builder.build().toByteArray();
    }
}
