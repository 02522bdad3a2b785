/*
 * Parses a user-live response into pbResp and returns its rcode; any exception during parsing is
 * logged and -1 is returned.
 */
package com.zentezo.liveroom.models.network.serverpackets;

import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseUserLive extends ITServerPacket {


    public LiZhiLiveUser.ResponseUserLive pbResp;

    @Override
    public int read(byte[] bufferData) {
        try {
            pbResp = LiZhiLiveUser.ResponseUserLive.parseFrom(bufferData);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        // A failed parse leaves pbResp as it was.
        return -1;
    }
}
