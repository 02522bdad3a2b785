/*
 * Serializes a live prop count list request whose only field besides the getPbHead header is an
 * optional performanceId.
 */
package com.zentezo.liveprop.models.network.clientpackets;

import android.text.TextUtils;

import com.cylavik.liveprop.LiZhiLiveProp;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public class ITRequestLivePropCountList extends ITClientPacket {

    public String performanceId;

    @Override
    public byte[] write() {
        LiZhiLiveProp.RequestLivePropCountList.Builder requestLivePropCountList = LiZhiLiveProp.RequestLivePropCountList.newBuilder();
        requestLivePropCountList.setHead(getPbHead());
        // A null or empty performanceId leaves the field unset, since protobuf string setters
        // reject null.
        if (!TextUtils.isEmpty(this.performanceId)){
            requestLivePropCountList.setPerformanceId(this.performanceId);
        }

        return requestLivePropCountList.build().toByteArray();
    }
}
