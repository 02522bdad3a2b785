/*
 * NetLeader extension whose single callback, getRuleSuccess, receives its result as a String.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface RuleLeader extends NetLeader {
    void getRuleSuccess(String result);
}
