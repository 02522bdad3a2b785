/*
 * Serializes a live-bulletin request into protobuf bytes, combining the shared packet head with
 * liveId; LiveBulletinNetScene sets liveId before the packet is written.
 */
package com.zentezo.live.sdk.liveroom.announce.network.clientpackets;

import com.cylavik.lzlive.protocol.LZLiveBusinessPB;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

/**
 *  直播公告请求代码
 *
 */
public final class LiveBulletinRequest extends ITClientPacket {
    public long liveId;
    @Override
    public final byte[] write() {
        LZLiveBusinessPB.RequestLiveBulletin.Builder builder = LZLiveBusinessPB.RequestLiveBulletin.newBuilder();
        builder.setHead(this.getPbHead());
        builder.setLiveId(liveId);
        return builder.build().toByteArray();
    }
}
