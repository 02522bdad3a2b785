/*
 * Pairs one request packet with one response packet for the users-widget call, and reports its
 * operation code, a null URI and flag 1 to the networking base class.
 */
package com.zentezo.liveprop.avatarwidget.network.reqresp;

import com.zentezo.liveprop.avatarwidget.network.clientpackets.ITRequestUsersWidget;
import com.zentezo.liveprop.avatarwidget.network.serverpackets.ITResponseUsersWidget;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespUsersWidget extends ITReqRespBase {

    private ITRequestUsersWidget req;
    private ITResponseUsersWidget resp;

    /**
     * Both packets are created once here and reused. The scene writes ids into req and reads the
     * parsed protobuf back from resp.
     */
    public ITReqRespUsersWidget() {
        req = new ITRequestUsersWidget();
        resp = new ITResponseUsersWidget();
    }

    @Override
    public int getOP() {
        return 8337;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    protected ITClientPacket getRequestImpl() {
        return this.req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return this.resp;
    }

    @Override
    public int reqRespFlag() {
        return 1;
    }

    /**
     * Narrows the base response to ITResponseUsersWidget so callers can reach pbResp without
     * casting.
     */
    @Override
    public ITResponseUsersWidget getResponse() {
        return (ITResponseUsersWidget) super.getResponse();
    }
}
