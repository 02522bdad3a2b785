/*
 * Extends NetLeader with one callback whose count is a boxed Integer, which unlike int can be
 * null.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface LoveCountLeader extends NetLeader {

    void getLoveCountSuccess(Integer loveCount);
}
