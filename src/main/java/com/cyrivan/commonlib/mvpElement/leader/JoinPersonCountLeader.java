/*
 * Extends NetLeader with one callback whose count arrives as a boxed Integer, which unlike int can
 * be null.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface JoinPersonCountLeader extends NetLeader {
    void getJoinPersonCountSuccess(Integer joinPersonCount);
}
