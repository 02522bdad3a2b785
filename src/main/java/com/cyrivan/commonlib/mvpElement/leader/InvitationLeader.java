/*
 * Extends NetLeader with one callback, getInvitationSuccess, that receives an InvitationBean as
 * its only argument.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.InvitationBean;

public interface InvitationLeader extends NetLeader {

    void getInvitationSuccess(InvitationBean invitationBean);
}
