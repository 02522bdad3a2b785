/*
 * Pairs the live-users request and response packets under the fixed code 8225; ITLiveUsersScene
 * sets a live id and a list of user ids on the request and reads pbResp afterwards.
 */
package com.zentezo.livebase.common.models.network.reqresps;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestLiveUsers;
import com.zentezo.livebase.common.models.network.serverpackets.ITResponseLiveUsers;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLiveUsers extends ITReqRespBase {
    private ITRequestLiveUsers req = new ITRequestLiveUsers();
    private ITResponseLiveUsers resp = new ITResponseLiveUsers();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    /**
     * The cast narrows the base result to the concrete response so that pbResp is reachable; it
     * holds while the base returns resp.
     */
    @Override
    public ITResponseLiveUsers getResponse() {
        return (ITResponseLiveUsers) super.getResponse();
    }


    @Override
    public int getOP() {
        return 8225;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public int reqRespFlag() {
        return 1;
    }
}
