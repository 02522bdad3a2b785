/*
 * Reads a keep-alive reply from packet bytes into pbResp and hands back its rcode, or -1 after
 * logging a parse exception.
 */
package com.zentezo.liveroom.models.network.serverpackets;

import com.cylavik.liveconnect.LiZhiLiveConnect;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseLiveKeepAlive extends ITServerPacket {
    public LiZhiLiveConnect.ResponseLiveKeepAlive pbResp;

    @Override
    public int read(byte[] bufferData) {
        try {
            pbResp = LiZhiLiveConnect.ResponseLiveKeepAlive.parseFrom(bufferData);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        // pbResp is not updated when parsing fails.
        return -1;
    }
}
