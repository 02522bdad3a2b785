/*
 * Turns the raw bytes of an access-user-info reply into the protobuf message pbResp and returns
 * the rcode it carries.
 */
package com.dorvinia.lizhi.lzauthorize.network.serverpackets;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseLKitAccessUserInfo extends ITServerPacket {
    public LKitPassport.ResponseLKitAccessUserInfo pbResp;

    @Override
    public int read(byte[] puByte) {
        try {
            pbResp = LKitPassport.ResponseLKitAccessUserInfo.parseFrom(puByte);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        // Reached only after a parse failure has been logged; -1 is returned and pbResp keeps
        // whatever it held before.
        return -1;
    }
}
