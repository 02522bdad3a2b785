/*
 * Binds PagingPlusLeader to DynamicBean items; StarDynamicOnlyListLeader makes the same binding.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.DynamicBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface StarDynamicListLeader extends PagingPlusLeader<DynamicBean> {
}
