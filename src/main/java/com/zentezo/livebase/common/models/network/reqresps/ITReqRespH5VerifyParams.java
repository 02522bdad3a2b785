/*
 * Pairs the H5 verify-params request and response packets under the fixed code 8307;
 * ITH5VerifyParamsScene writes its url into the request and dispatches it.
 */
package com.zentezo.livebase.common.models.network.reqresps;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestH5VerifyParams;
import com.zentezo.livebase.common.models.network.serverpackets.ITResponseH5VerifyParams;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespH5VerifyParams extends ITReqRespBase {
    /**
     * Each packet is created once per object, so repeated hook calls return the same packets, and
     * a second dispatch reuses them.
     */
    private ITRequestH5VerifyParams req = new ITRequestH5VerifyParams();
    private ITResponseH5VerifyParams resp = new ITResponseH5VerifyParams();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    /**
     * Narrows the base result, so a caller can read the typed response without its own cast.
     */
    @Override
    public ITResponseH5VerifyParams getResponse() {
        return (ITResponseH5VerifyParams) super.getResponse();
    }


    @Override
    public int getOP() {
        return 8307;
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
