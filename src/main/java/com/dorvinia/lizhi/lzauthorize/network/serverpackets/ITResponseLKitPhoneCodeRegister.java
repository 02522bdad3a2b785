/*
 * Parses a register reply, typed as ResponseLKitRegister, into pbResp and returns its rcode.
 */
package com.dorvinia.lizhi.lzauthorize.network.serverpackets;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseLKitPhoneCodeRegister extends ITServerPacket {
    public LKitPassport.ResponseLKitRegister pbResp;

    @Override
    public int read(byte[] puByte) {
        try {
            pbResp = LKitPassport.ResponseLKitRegister.parseFrom(puByte);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        // Returned only when parseFrom threw; the exception is logged and pbResp keeps its prior
        // value.
        return -1;
    }
}
