/*
 * Serializes a protobuf request carrying the common header plus a list of user ids, which
 * LiveCardOfHostScene sets just before dispatch.
 */
package com.zentezo.live.sdk.homepage.net.api.request;

import com.cylavik.lzlive.protocol.LZLiveBusinessPB;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

import java.util.List;

/**
 * 批量获取主播直播信息
 *
 */
public final class LiveCardOfHostRequest extends ITClientPacket {

    public List<Long> uids;

    @Override public final byte[] write() {
        LZLiveBusinessPB.RequestLiveCardOfHost.Builder builder = LZLiveBusinessPB.RequestLiveCardOfHost.newBuilder();
        builder.setHead(getPbHead());
        // A null or empty uids list adds nothing, so the message goes out with only the header.
        if (uids != null && !uids.isEmpty()){
            builder.addAllUids(uids);
        }
        return builder.build().toByteArray();
    }
}
