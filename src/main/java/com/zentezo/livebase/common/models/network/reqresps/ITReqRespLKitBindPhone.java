/*
 * Pairs the phone-binding request and response packets under the fixed code 8713;
 * ITLKitBindPhoneScene fills lang, phone and code into the request and reads pbResp from the
 * response.
 */
package com.zentezo.livebase.common.models.network.reqresps;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestBindPhone;
import com.zentezo.livebase.common.models.network.serverpackets.ITResponseBindPhone;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLKitBindPhone extends ITReqRespBase {
    /**
     * These packets are kept for the object's lifetime and handed out by the Impl hooks.
     */
    private ITRequestBindPhone req = new ITRequestBindPhone();
    private ITResponseBindPhone resp = new ITResponseBindPhone();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    /**
     * Returns the base result cast to ITResponseBindPhone, which gives the scene typed access to
     * pbResp.
     */
    @Override
    public ITResponseBindPhone getResponse() {
        return (ITResponseBindPhone) super.getResponse();
    }


    @Override
    public int getOP() {
        return 8713;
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
