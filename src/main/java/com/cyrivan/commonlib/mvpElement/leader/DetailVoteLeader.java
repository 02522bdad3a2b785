/*
 * Extends NetLeader with one callback that receives a DetailVoteBean; it declares no error
 * callback.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DetailVoteBean;

public interface DetailVoteLeader extends NetLeader {

    void getVoteSucceed(DetailVoteBean detailVoteBean);
}
