/*
 * Decodes a login reply into pbResp and returns its rcode; IdentityCodeLoginCase later reads the
 * session key, id and prompt from pbResp.
 */
package com.dorvinia.lizhi.lzauthorize.network.serverpackets;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseLKitLogin extends ITServerPacket {
    public LKitPassport.ResponseLKitLogin pbResp;

    @Override
    public int read(byte[] puByte) {
        try {
            pbResp = LKitPassport.ResponseLKitLogin.parseFrom(puByte);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        // A failed parse is logged and returns -1, leaving pbResp unchanged.
        return -1;
    }
}
