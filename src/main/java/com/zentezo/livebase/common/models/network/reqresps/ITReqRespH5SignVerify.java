/*
 * Pairs the H5 sign-verify request and response packets under the fixed code 8304, for
 * ITH5SignVerifyScene to fill and dispatch. The private packets reach the base class only through
 * the Impl hooks.
 */
package com.zentezo.livebase.common.models.network.reqresps;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestH5SignVerify;
import com.zentezo.livebase.common.models.network.serverpackets.ITResponseH5SignVerify;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespH5SignVerify extends ITReqRespBase {
    private ITRequestH5SignVerify req = new ITRequestH5SignVerify();
    private ITResponseH5SignVerify resp = new ITResponseH5SignVerify();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    /**
     * Casts the base result to ITResponseH5SignVerify; the cast holds only while the base hands
     * back an object of that type, such as resp.
     */
    @Override
    public ITResponseH5SignVerify getResponse() {
        return (ITResponseH5SignVerify) super.getResponse();
    }


    @Override
    public int getOP() {
        return 8304;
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
