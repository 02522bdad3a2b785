/*
 * Decodes the server bytes into pbResp and returns its rcode. A parse failure is logged and
 * returns -1 and leaves pbResp unchanged, which means null if nothing has parsed before.
 */
package com.zentezo.livebase.msgcenter.models.network.serverpackets;

import com.cylavik.livemessage.LiZhiLiveMessage;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

/**
 * Response的数据
 */

public class ITResponseLiveMessage extends ITServerPacket {

    public LiZhiLiveMessage.ResponseLiveMessage pbResp;

    @Override
    public int read(byte[] bufferData) {
        try {
            pbResp = LiZhiLiveMessage.ResponseLiveMessage.parseFrom(bufferData);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }

        return -1;
    }
}
