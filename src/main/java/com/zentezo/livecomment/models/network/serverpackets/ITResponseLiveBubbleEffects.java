/*
 * Parses the bubble-effects reply into pbResp and returns its rcode. Any parse failure is logged
 * and yields -1, leaving pbResp as it was.
 */
package com.zentezo.livecomment.models.network.serverpackets;

import com.cylavik.liveresource.LiZhiLivereSource;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseLiveBubbleEffects extends ITServerPacket {

    public LiZhiLivereSource.ResponseLiveBubbleEffects pbResp;

    @Override
    public int read(byte[] bytes) {
        try {
            pbResp = LiZhiLivereSource.ResponseLiveBubbleEffects.parseFrom(bytes);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return -1;
    }
}
