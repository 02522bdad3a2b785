/*
 * Serializes the common header plus a batch of live ids into a protobuf request.
 */
package com.zentezo.live.sdk.homepage.net.api.request;

import com.cylavik.lzlive.protocol.LZLiveBusinessPB;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量同步直播间状态
 */
public final class SyncLiveStatusRequest extends ITClientPacket {

    /**
     * Starts empty, but the scene replaces it with the caller's list, which may be null. Write
     * copies [5, 7] as two ids and sends none for null or empty.
     */
    public List<Long> liveIds = new ArrayList<>();

    @Override public final byte[] write() {
        LZLiveBusinessPB.RequestSyncLiveStatus.Builder builder = LZLiveBusinessPB.RequestSyncLiveStatus.newBuilder();
        builder.setHead(getPbHead());
        if (liveIds != null && liveIds.size() > 0) {
            builder.addAllLives(liveIds);
        }
        return builder.build().toByteArray();
    }
}
