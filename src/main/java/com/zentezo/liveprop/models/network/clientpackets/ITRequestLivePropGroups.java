/*
 * Serializes a live prop groups request: write fills a protobuf builder with the header, an
 * optional performanceId, liveId and source, then returns the encoded bytes.
 */
package com.zentezo.liveprop.models.network.clientpackets;

import android.text.TextUtils;

import com.cylavik.liveprop.LiZhiLiveProp;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public class ITRequestLivePropGroups extends ITClientPacket {

     public   long liveId;
     public   String performanceId;
     public   int source;

    @Override
    public byte[] write() {
        LiZhiLiveProp.RequestLivePropGroups.Builder requestLivePropGroups = LiZhiLiveProp.RequestLivePropGroups.newBuilder();
        requestLivePropGroups.setHead(getPbHead());
        // A null or "" performanceId is skipped, but liveId and source are set unconditionally,
        // even when zero.
        if (!TextUtils.isEmpty(performanceId)){
            requestLivePropGroups.setPerformanceId(this.performanceId);
        }
        requestLivePropGroups.setLiveId(this.liveId);
        requestLivePropGroups.setSource(this.source);

        return requestLivePropGroups.build().toByteArray();
    }
}
