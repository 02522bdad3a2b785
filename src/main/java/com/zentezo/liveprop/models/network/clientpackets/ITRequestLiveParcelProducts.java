/*
 * Serializes a live parcel products request: write copies the public fields into a protobuf
 * builder after the header from getPbHead, then returns the encoded bytes.
 */
package com.zentezo.liveprop.models.network.clientpackets;

import android.text.TextUtils;

import com.cylavik.liveprop.LiZhiLiveProp;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public class ITRequestLiveParcelProducts extends ITClientPacket {

     public   long liveId;
     public   int source;
     public   String performanceId;

    @Override
    public byte[] write() {
        LiZhiLiveProp.RequestLiveParcelProducts.Builder requestLiveParcelProducts = LiZhiLiveProp.RequestLiveParcelProducts.newBuilder();
        requestLiveParcelProducts.setHead(getPbHead());
        requestLiveParcelProducts.setLiveId(this.liveId);
        requestLiveParcelProducts.setSource(this.source);
        // TextUtils.isEmpty is true for both null and "", so either one leaves performanceId unset
        // instead of passing null to the builder.
        if (!TextUtils.isEmpty(performanceId)){
            requestLiveParcelProducts.setPerformanceId(this.performanceId);
        }

        return requestLiveParcelProducts.build().toByteArray();
    }
}
