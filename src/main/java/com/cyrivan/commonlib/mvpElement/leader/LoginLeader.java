package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface LoginLeader extends NetLeader {
    /**
     * Both values are Strings, so swapped arguments compile silently; pass token first, then
     * userId.
     */
    void loginSucceed(String token, String userId);
}
