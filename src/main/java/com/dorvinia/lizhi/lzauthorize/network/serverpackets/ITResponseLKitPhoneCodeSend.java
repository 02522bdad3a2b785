/*
 * Reads the reply to a phone-code send request into pbResp and returns its rcode, or -1 if
 * protobuf parsing fails.
 */
package com.dorvinia.lizhi.lzauthorize.network.serverpackets;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseLKitPhoneCodeSend extends ITServerPacket {
    public LKitPassport.ResponseLKitPhoneCodeSend pbResp;

    @Override
    public int read(byte[] puByte) {
        try {
            pbResp = LKitPassport.ResponseLKitPhoneCodeSend.parseFrom(puByte);
            return pbResp.getRcode();
        } catch (Exception e) {
            // Exceptions are logged rather than rethrown, so callers see only the -1 result.
            Ln.d(e);
        }
        return -1;
    }
}
