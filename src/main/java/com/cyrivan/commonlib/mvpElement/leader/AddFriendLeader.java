/*
 * Callback with separate no-argument success signals for adding and for cancelling a friend.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface AddFriendLeader extends NetLeader {
    void addFriendSucceed();

    void cancelFriendSucceed();
}
