/*
 * Encodes a flow-ranks request as protobuf bytes: the shared header plus the list of request
 * strings when one is present.
 */
package com.zentezo.liveflow.models.network.clientpackets;

import com.cylavik.liveflow.LiZhiLiveFlow;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

import java.util.List;

public class ITRequestFlowRanks extends ITClientPacket {

    //请求数据,为空时不传
    public List<String> requestData;

    @Override
    public byte[] write() {
        LiZhiLiveFlow.RequestFlowRanks.Builder builder = LiZhiLiveFlow.RequestFlowRanks.newBuilder();
        builder.setHead(getPbHead());
        // A null or empty list leaves the repeated field out, so the message holds only the
        // header.
        if (null != requestData && requestData.size() > 0){
            builder.addAllRequestData(requestData);
        }
        return builder.build().toByteArray();
    }
}
