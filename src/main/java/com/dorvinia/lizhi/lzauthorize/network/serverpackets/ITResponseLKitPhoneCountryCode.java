/*
 * Decodes the country-code list reply into pbResp, whose entries QueryCountryCodeCase later
 * flattens, and returns its rcode.
 */
package com.dorvinia.lizhi.lzauthorize.network.serverpackets;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseLKitPhoneCountryCode extends ITServerPacket {
    public LKitPassport.ResponseLKitPhoneCountryCode pbResp;

    @Override
    public int read(byte[] puByte) {
        try {
            pbResp = LKitPassport.ResponseLKitPhoneCountryCode.parseFrom(puByte);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        // -1 marks a parse failure; pbResp stays as it was, null if no read has succeeded.
        return -1;
    }
}
