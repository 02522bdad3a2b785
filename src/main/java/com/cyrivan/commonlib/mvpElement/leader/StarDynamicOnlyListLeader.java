/*
 * Binds PagingPlusLeader to DynamicBean, identical to StarDynamicListLeader but as a separate
 * type.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.DynamicBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface StarDynamicOnlyListLeader extends PagingPlusLeader<DynamicBean> {
}
