/*
 * Turns a raw server reply into a ResponseFlowRanks message held in pbResp and returns that
 * message's result code.
 */
package com.zentezo.liveflow.models.network.serverpackets;

import com.cylavik.liveflow.LiZhiLiveFlow;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITResponseFlowRanks extends ITServerPacket
{
    public LiZhiLiveFlow.ResponseFlowRanks pbResp;

    @Override
    public int read(byte[] data) {
        try {
            pbResp = LiZhiLiveFlow.ResponseFlowRanks.parseFrom(data);

            return pbResp.getRcode();
        }
        catch (Exception e) {
            // Any exception from parsing or reading the code is logged and reported as -1, leaving
            // pbResp as it was before.
            Ln.d(e);
            return -1;
        }
    }
}
