/*
 * Parses a zip-packages response, using the live resource protobuf, into pbResp and returns its
 * rcode; if any exception occurs, it is logged, -1 is returned, and pbResp keeps its previous
 * value.
 */
package com.zentezo.liveprop.models.network.serverpackets;

import com.cylavik.liveresource.LiZhiLivereSource;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseLiveZipPackages extends ITServerPacket {

    public LiZhiLivereSource.ResponseLiveZipPackages pbResp;

    @Override
    public int read(byte[] data) {
        try {
            pbResp = LiZhiLivereSource.ResponseLiveZipPackages.parseFrom(data);
            return pbResp.getRcode();

        } catch (Exception e) {
            Ln.d(e);
        }
        return -1;
    }
}
