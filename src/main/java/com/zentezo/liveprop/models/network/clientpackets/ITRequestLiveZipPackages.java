/*
 * Serializes a live zip packages request, sending liveId only when nonzero and performanceId only
 * when non-null.
 */
package com.zentezo.liveprop.models.network.clientpackets;

import com.cylavik.liveresource.LiZhiLivereSource;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;

public class ITRequestLiveZipPackages extends ITClientPacket {

     public   long liveId;
     /**
      * Defaults to "", so performanceId is sent as an empty string unless a caller sets it to
      * null.
      */
     public String performanceId = "";


    @Override
    public byte[] write() {
        LiZhiLivereSource.RequestLiveZipPackages.Builder requestLiveZipModel = LiZhiLivereSource.RequestLiveZipPackages.newBuilder();
        requestLiveZipModel.setHead(getPbHead());
        if (liveId!=0)
        requestLiveZipModel.setLiveId(this.liveId);
        if (performanceId!=null)
        requestLiveZipModel.setPerformanceId(performanceId);

        return requestLiveZipModel.build().toByteArray();
    }
}
