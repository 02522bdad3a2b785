/*
 * Pairs the user-new-info request and response packets under the fixed code 8305;
 * ITUserNewInfoScene copies a package string, an id and a timestamp into the request.
 */
package com.zentezo.livebase.common.models.network.reqresps;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestUserNewInfo;
import com.zentezo.livebase.common.models.network.serverpackets.ITResponseUserNewInfo;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespUserNewInfo extends ITReqRespBase {
    /**
     * The packets are private, so the base reaches them only through the Impl hooks.
     */
    private ITRequestUserNewInfo req = new ITRequestUserNewInfo();
    private ITResponseUserNewInfo resp = new ITResponseUserNewInfo();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    /**
     * Narrows the base result to ITResponseUserNewInfo, so the scene can return its pbResp without
     * a cast.
     */
    @Override
    public ITResponseUserNewInfo getResponse() {
        return (ITResponseUserNewInfo) super.getResponse();
    }


    @Override
    public int getOP() {
        return 8305;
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
