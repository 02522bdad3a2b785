/*
 * Decodes reply bytes into a LiZhiLiveBase.ResponseLanguagePack, stores it in pbResp and returns
 * the rcode carried in that message.
 */
package com.zentezo.livebase.common.models.network.serverpackets;

import com.cylavik.livebase.LiZhiLiveBase;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseLanguagePack extends ITServerPacket {

    public LiZhiLiveBase.ResponseLanguagePack pbResp;

    @Override
    public int read(byte[] bytes) {
        try {
            pbResp = LiZhiLiveBase.ResponseLanguagePack.parseFrom(bytes);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        // Only a parse exception leads here; it is logged, and pbResp is left as it was.
        return -1;
    }
}
