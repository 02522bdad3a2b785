/*
 * Names NetLeader directly alongside PagingPlusLeader typed to FeedbackBean, so implementers must
 * satisfy both, and adds no members of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.FeedbackBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface FeedbackListLeader extends NetLeader, PagingPlusLeader<FeedbackBean> {
}
