package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;

public interface HitLeader extends NetLeader {

    void hitSucceed(CommunityLoveBean bean);
    /**
     * Receives the server's message for the failed hit.
     */
    void hitCodeError(String message);
}
