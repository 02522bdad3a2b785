/*
 * Serializes the head followed by one liveStringRequest entry per element of request, kept in list
 * order.
 */
package com.zentezo.livebase.common.models.network.clientpackets;

import com.zentezo.livebase.common.models.bean.LiveStringRequest;
import com.cylavik.liveresource.LiZhiLivereSource;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

import java.util.List;

/**
 * Request for live strings: the header and each asked string's op and id.
 */
public class ITRequestLiveString extends ITClientPacket {

    public List<LiveStringRequest> request;

    public ITRequestLiveString() {
    }

    public byte[] write() {
        LiZhiLivereSource.RequestLiveString.Builder builder = LiZhiLivereSource.RequestLiveString.newBuilder();
        builder.setHead(this.getPbHead());

        // request must be assigned before write because the loop dereferences it; an empty list
        // yields a message carrying only the head.
        for (LiveStringRequest r : request) {
            builder.addRequest(LiZhiLivereSource.liveStringRequest.newBuilder().setOp(r.op).setRequestId(r.stringRequestId));
        }

        return builder.build().toByteArray();
    }
}
