/*
 * Serializes a protobuf request holding only the common header from getPbHead. There are no other
 * fields, so LiveTypeForFishScene sets nothing before dispatch.
 */
package com.zentezo.live.sdk.homepage.net.api.request;

import com.cylavik.lzlive.protocol.LZLiveBusinessPB;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public final class LiveTypeForFishRequest extends ITClientPacket {

    @Override public final byte[] write() {
        LZLiveBusinessPB.RequestLiveTypeForFish.Builder builder = LZLiveBusinessPB.RequestLiveTypeForFish.newBuilder();
        builder.setHead(getPbHead());
        return builder.build().toByteArray();
    }
}
