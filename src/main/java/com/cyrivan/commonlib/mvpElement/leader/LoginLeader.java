package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface LoginLeader extends NetLeader {
    /**
     * Both values are Strings, so swapped arguments compile silently; pass userId first, then
     * token.
     */
    void loginSucceed(String userId, String token);
}
