package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface BindPhoneLeader extends NetLeader{
    /**
     * Success passes back the phone and code strings.
     */
    void bindSuccess(String phone, String code);
}
