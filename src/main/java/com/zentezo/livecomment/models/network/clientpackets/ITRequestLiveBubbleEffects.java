/*
 * Serializes the bubble effect list request: the shared protobuf head plus performanceId.
 */
package com.zentezo.livecomment.models.network.clientpackets;

import com.cylavik.liveresource.LiZhiLivereSource;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

/**
 * 请求特效列表
 *
 */
public class ITRequestLiveBubbleEffects extends ITClientPacket {

    /**
     * Must be set before write is called; generated protobuf string setters throw on null.
     */
    public String performanceId;

    @Override
    public byte[] write() {
        LiZhiLivereSource.RequestLiveBubbleEffects.Builder builder = LiZhiLivereSource.RequestLiveBubbleEffects.newBuilder();
        builder.setHead(getPbHead());
        builder.setPerformanceId(performanceId);
        return builder.build().toByteArray();
    }
}
