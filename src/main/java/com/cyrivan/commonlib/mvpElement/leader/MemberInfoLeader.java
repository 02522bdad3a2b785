/*
 * Callback contract extending NetLeader: success delivers a MemberInfoBean, and error takes no
 * arguments.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberInfoBean;

public interface MemberInfoLeader extends NetLeader {

    void getMemberInfoSucceed(MemberInfoBean memberInfo);

    void getMemberInfoError();
}
