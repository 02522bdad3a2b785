/*
 * Parses the wallet reply bytes into the protobuf message pbResp and returns its rcode; any parse
 * failure is logged and gives -1, leaving pbResp as it was.
 */
package com.zentezo.livebase.network.serverpackets;

import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseMyWallet extends ITServerPacket {

    public LiZhiLiveUser.ResponseMyWallet pbResp;

    @Override
    public int read(byte[] bytes) {
        try {
            pbResp = LiZhiLiveUser.ResponseMyWallet.parseFrom(bytes);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return -1;
    }
}
