/*
 * Binds PagingPlusLeader to MemberRowsBean items and declares nothing further of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface JoinPersonLeader extends PagingPlusLeader<MemberRowsBean> {

}
