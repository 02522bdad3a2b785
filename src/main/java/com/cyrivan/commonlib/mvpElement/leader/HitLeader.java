package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;

public interface HitLeader extends NetLeader {

    void hitSucceed(CommunityLoveBean bean);
    /**
     * The error code comes as a String, so compare it as text, not as a number.
     */
    void hitCodeError(String errorCode);
}
