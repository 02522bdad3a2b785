/*
 * Pairs the request and response packets for the relation between two users under the fixed code
 * 8231; ITRelationToUserScene fills both user ids and reads pbResp from the response.
 */
package com.zentezo.livebase.common.models.network.reqresps;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestRelationToUser;
import com.zentezo.livebase.common.models.network.serverpackets.ITResponseRelationToUser;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

/**
 *   Package ITReqRespRelationToUser
 *   任务： 获取用户和用户的关系
 */
public class ITReqRespRelationToUser extends ITReqRespBase {
    /**
     * There is one packet pair per object, and the hooks below return it unchanged on every call.
     */
    private ITRequestRelationToUser req = new ITRequestRelationToUser();
    private ITResponseRelationToUser resp = new ITResponseRelationToUser();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    /**
     * Gives the scene's getResponse a typed view of the base response.
     */
    @Override
    public ITResponseRelationToUser getResponse() {
        return (ITResponseRelationToUser) super.getResponse();
    }


    @Override
    public int getOP() {
        return 8231;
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
