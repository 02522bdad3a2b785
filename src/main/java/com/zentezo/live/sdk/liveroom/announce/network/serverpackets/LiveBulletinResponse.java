package com.zentezo.live.sdk.liveroom.announce.network.serverpackets;

import com.cylavik.lzlive.protocol.LZLiveBusinessPB;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

/**
 *   直播公告获取的返回代码
 */
public final class LiveBulletinResponse extends ITServerPacket {

    public LZLiveBusinessPB.ResponseLiveBulletin pbResp;

    /**
     * Returns the server rcode, or -1 if parsing throws; on failure pbResp keeps its earlier
     * value, which is null on a first read.
     */
    @Override
    public final int read(byte[] data) {
        try {
            pbResp = LZLiveBusinessPB.ResponseLiveBulletin.parseFrom(data);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        return -1;
    }
}
