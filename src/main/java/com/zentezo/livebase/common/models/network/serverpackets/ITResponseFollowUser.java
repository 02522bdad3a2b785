/*
 * Parses reply bytes as LiZhiLiveUser.ResponseFollowUser into pbResp and returns its rcode. Any
 * exception while parsing is logged through Ln.d and yields -1 instead.
 */
package com.zentezo.livebase.common.models.network.serverpackets;

import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseFollowUser extends ITServerPacket {

    public LiZhiLiveUser.ResponseFollowUser pbResp;

    @Override
    public int read(byte[] bytes) {
        try {
            pbResp = LiZhiLiveUser.ResponseFollowUser.parseFrom(bytes);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return -1;
    }
}
