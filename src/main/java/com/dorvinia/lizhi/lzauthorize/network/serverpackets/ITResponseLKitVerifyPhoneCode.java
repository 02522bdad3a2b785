/*
 * Parses a verify-phone-code reply into pbResp and returns its rcode; any exception is logged and
 * turned into -1.
 */
package com.dorvinia.lizhi.lzauthorize.network.serverpackets;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseLKitVerifyPhoneCode extends ITServerPacket {
    public LKitPassport.ResponseLKitVerifyPhoneCode pbResp;

    @Override
    public int read(byte[] puByte) {
        try {
            pbResp = LKitPassport.ResponseLKitVerifyPhoneCode.parseFrom(puByte);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        // pbResp is not assigned on this path, so it still holds the previous reply or null.
        return -1;
    }
}
