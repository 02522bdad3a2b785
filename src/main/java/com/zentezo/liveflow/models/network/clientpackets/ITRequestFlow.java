/*
 * Encodes a request for one live flow as protobuf bytes, combining the shared header from
 * getPbHead with flowId.
 */
package com.zentezo.liveflow.models.network.clientpackets;

import com.cylavik.liveflow.LiZhiLiveFlow;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public class ITRequestFlow extends ITClientPacket {

    //直播流id,用于获取直播流信息
    public long flowId;

    @Override
    public byte[] write() {
        LiZhiLiveFlow.RequestFlow.Builder builder = LiZhiLiveFlow.RequestFlow.newBuilder();
        builder.setHead(getPbHead());
        // flowId is copied in by ITFlowScene.dispatch; if it is never assigned, it is encoded as
        // 0.
        builder.setFlowId(flowId);
        return builder.build().toByteArray();
    }
}
