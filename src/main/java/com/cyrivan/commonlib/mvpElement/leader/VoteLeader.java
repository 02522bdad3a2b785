/*
 * Binds PagingPlusLeader to VoteBean items and declares no methods of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.VoteBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface VoteLeader extends PagingPlusLeader<VoteBean> {
}
