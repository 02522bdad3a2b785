/*
 * NetLeader extension whose callback takes an Integer, a boxed type that can be null.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface NotifyUnReadLeader extends NetLeader {
    void getNotifyUnReadSuccess(Integer unreadData);
}
