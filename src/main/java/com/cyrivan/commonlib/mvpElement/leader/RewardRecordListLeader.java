/*
 * Binds PagingPlusLeader to RewardBean items and declares nothing else.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.RewardBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface RewardRecordListLeader extends PagingPlusLeader<RewardBean> {
}
