/*
 * Turns the bytes of a live-disconnect reply into pbResp and returns the reply's rcode, or logs
 * the exception and returns -1 when decoding fails.
 */
package com.zentezo.liveroom.models.network.serverpackets;

import com.cylavik.liveconnect.LiZhiLiveConnect;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseLiveDisconnect extends ITServerPacket {

    public LiZhiLiveConnect.ResponseLiveDisconnect pbResp;

    @Override
    public int read(byte[] bufferData) {
        try {
            pbResp = LiZhiLiveConnect.ResponseLiveDisconnect.parseFrom(bufferData);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        // On this path pbResp stays as it was.
        return -1;
    }
}
