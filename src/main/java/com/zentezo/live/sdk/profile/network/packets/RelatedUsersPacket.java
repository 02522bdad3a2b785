/*
 * Turns the bytes of a server reply into a related-user list response and reports its result code.
 */
package com.zentezo.live.sdk.profile.network.packets;

import com.cylavik.liveuser.LiZhiLiveUser;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public final class RelatedUsersPacket extends ITServerPacket {
    public LiZhiLiveUser.ResponseRelatedUserList response;

    @Override
    public final int read(byte[] bytes) {
        // On a parse failure the error is logged, response is not assigned, and -1 is returned
        // instead of a code.
        try {
            response = LiZhiLiveUser.ResponseRelatedUserList.parseFrom(bytes);
            return response.getRcode();
        } catch (Exception e) {
            Ln.d(e);
            return -1;
        }
    }
}
