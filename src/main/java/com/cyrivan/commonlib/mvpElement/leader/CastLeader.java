/*
 * Callback for a play action: success receives a CommunityLoveBean, and failure is signalled with
 * no argument.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommunityLoveBean;

public interface CastLeader extends NetLeader {
    void playSuccess(CommunityLoveBean bean);

    void playError();
}
