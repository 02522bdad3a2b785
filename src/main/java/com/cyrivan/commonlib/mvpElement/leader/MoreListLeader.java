/*
 * Binds PagingPlusLeader to MoreBean items and declares nothing of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.MoreBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface MoreListLeader extends PagingPlusLeader<MoreBean> {
}
