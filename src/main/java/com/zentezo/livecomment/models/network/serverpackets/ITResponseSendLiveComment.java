/*
 * Parses the send-comment reply into pbResp and returns its rcode. Any parse failure is logged and
 * yields -1, leaving pbResp as it was.
 */
package com.zentezo.livecomment.models.network.serverpackets;

import com.cylavik.livecomment.LiZhiLivecomment;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseSendLiveComment extends ITServerPacket {

    public LiZhiLivecomment.ResponseSendLiveComment pbResp;

    @Override
    public int read(byte[] bytes) {
        try {
            pbResp = LiZhiLivecomment.ResponseSendLiveComment.parseFrom(bytes);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return -1;
    }
}
