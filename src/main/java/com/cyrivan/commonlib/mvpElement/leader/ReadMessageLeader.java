/*
 * NetLeader extension adding only the argument-free onReadMessageSuccess callback.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface ReadMessageLeader extends NetLeader {
    void onReadMessageSuccess();
}
