/*
 * Binds the follow-user request and response packets into one request-response object with the
 * fixed code 8227, which ITFollowUserScene fills and dispatches. The base class can reach the
 * packets only through the two Impl hooks, and getResponse narrows its result for callers.
 */
package com.zentezo.livebase.common.models.network.reqresps;

import com.zentezo.livebase.common.models.network.clientpackets.ITRequestFollowUser;
import com.zentezo.livebase.common.models.network.serverpackets.ITResponseFollowUser;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

/**
 *   Package ITReqRespFollowUser
 *   任务： 关注非关注对象
 */
public class ITReqRespFollowUser extends ITReqRespBase {
    /**
     * Both packets live as long as this object, so every call to the hooks hands out the same two
     * instances.
     */
    private ITRequestFollowUser req = new ITRequestFollowUser();
    private ITResponseFollowUser resp = new ITResponseFollowUser();

    @Override
    protected ITClientPacket getRequestImpl() {
        return req;
    }

    @Override
    protected ITServerPacket getResponseImpl() {
        return resp;
    }

    @Override
    public ITResponseFollowUser getResponse() {
        return (ITResponseFollowUser) super.getResponse();
    }


    @Override
    public int getOP() {
        return 8227;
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
