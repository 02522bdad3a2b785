/*
 * Parses a parcel-products response into pbResp and returns its rcode; if any exception occurs, it
 * is logged, -1 is returned, and pbResp keeps its previous value.
 */
package com.zentezo.liveprop.models.network.serverpackets;

import com.cylavik.liveprop.LiZhiLiveProp;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseLiveParcelProducts extends ITServerPacket {

    public LiZhiLiveProp.ResponseLiveParcelProducts pbResp;

    @Override
    public int read(byte[] data) {
        try {
            pbResp = LiZhiLiveProp.ResponseLiveParcelProducts.parseFrom(data);
            return pbResp.getRcode();

        } catch (Exception e) {
            Ln.d(e);
        }
        return -1;
    }
}
