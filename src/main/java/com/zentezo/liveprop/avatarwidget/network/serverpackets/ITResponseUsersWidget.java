/*
 * Parses the server bytes into ResponseUsersWidget and returns its rcode to the networking layer,
 * or -1 when parsing throws.
 */
package com.zentezo.liveprop.avatarwidget.network.serverpackets;

import com.cylavik.liveactivity.LiZhiLiveActivity.ResponseUsersWidget;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseUsersWidget extends ITServerPacket {
    public ResponseUsersWidget pbResp;

    @Override
    public int read(byte[] buffer) {
        try {
            pbResp = ResponseUsersWidget.parseFrom(buffer);
            return pbResp.getRcode();
        } catch (Exception e) {
            // On a parse failure the error is only logged, and pbResp keeps its previous value,
            // which is null on the first read.
            Ln.d(e);
        }
        return -1;
    }
}
