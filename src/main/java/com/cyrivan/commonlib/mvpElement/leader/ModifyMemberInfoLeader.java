/*
 * NetLeader extension adding a single argument-free success callback, modifyMemberInfoSucceed.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface ModifyMemberInfoLeader extends NetLeader {

    void modifyMemberInfoSucceed();
}
