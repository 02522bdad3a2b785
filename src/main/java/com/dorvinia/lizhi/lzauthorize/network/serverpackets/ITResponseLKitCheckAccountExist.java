/*
 * Parses an account-exists reply into pbResp with protobuf and returns its rcode, the value
 * CheckAccountExistCase later switches on.
 */
package com.dorvinia.lizhi.lzauthorize.network.serverpackets;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseLKitCheckAccountExist extends ITServerPacket {
    public LKitPassport.ResponseLKitCheckAccountExist pbResp;

    @Override
    public int read(byte[] puByte) {
        try {
            pbResp = LKitPassport.ResponseLKitCheckAccountExist.parseFrom(puByte);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        // -1 signals bytes that failed to parse; pbResp is not updated on this path.
        return -1;
    }
}
