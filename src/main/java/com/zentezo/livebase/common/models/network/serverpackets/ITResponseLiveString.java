/*
 * Parses reply bytes as LiZhiLivereSource.ResponseLiveString into pbResp and returns its rcode. If
 * parsing throws, it is logged through Ln.d, -1 is returned and pbResp is not reassigned.
 */
package com.zentezo.livebase.common.models.network.serverpackets;

import com.cylavik.liveresource.LiZhiLivereSource;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseLiveString extends ITServerPacket {

    public LiZhiLivereSource.ResponseLiveString pbResp;

    @Override
    public int read(byte[] bytes) {
        try {
            pbResp = LiZhiLivereSource.ResponseLiveString.parseFrom(bytes);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return -1;
    }
}
