/*
 * Encodes the tab-list request as protobuf bytes; it has no fields of its own, so the message
 * carries only the shared header from getPbHead.
 */
package com.zentezo.liveflow.models.network.clientpackets;

import com.cylavik.liveflow.LiZhiLiveFlow;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public class ITRequestLiveFlowTabs extends ITClientPacket {

    @Override
    public byte[] write() {
        LiZhiLiveFlow.RequestLiveFlowTabs.Builder builder = LiZhiLiveFlow.RequestLiveFlowTabs.newBuilder();
        builder.setHead(getPbHead());
        return builder.build().toByteArray();
    }
}
