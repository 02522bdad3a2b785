package com.zentezo.live.sdk.homepage.net.api.response;

import com.cylavik.lzlive.protocol.LZLiveBusinessPB;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public final class LiveCardOfHostResponse extends ITServerPacket {

    public LZLiveBusinessPB.ResponseLiveCardOfHost pbResp;

    /**
     * Returns the server rcode, or -1 if parsing fails, leaving pbResp unchanged (null if never
     * parsed).
     */
    @Override
    public final int read(byte[] data) {
        try {
            pbResp = LZLiveBusinessPB.ResponseLiveCardOfHost.parseFrom(data);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return -1;
    }
}
