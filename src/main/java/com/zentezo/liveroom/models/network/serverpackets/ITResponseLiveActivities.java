/*
 * Parses a live-activities response from the packet bytes into pbResp and returns its result code,
 * or -1 if parsing throws.
 */
package com.zentezo.liveroom.models.network.serverpackets;

import com.cylavik.liveactivity.LiZhiLiveActivity;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseLiveActivities extends ITServerPacket {


    public LiZhiLiveActivity.ResponseLiveActivities pbResp;

    @Override
    public int read(byte[] bufferData) {
        try {
            pbResp = LiZhiLiveActivity.ResponseLiveActivities.parseFrom(bufferData);
            return pbResp.getRcode();
        } catch (Exception e) {
            Ln.d(e);
        }
        // On a failed parse pbResp is left unchanged.
        return -1;
    }
}
