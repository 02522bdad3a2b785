package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface BindPhoneLeader extends NetLeader{
    /**
     * Success passes back the token and user id strings.
     */
    void bindSuccess(String token, String userId);
}
