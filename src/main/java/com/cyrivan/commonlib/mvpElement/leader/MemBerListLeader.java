/*
 * Binds PagingPlusLeader to MemberRowsBean, the same item type JoinPersonLeader uses, with no
 * members of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface MemBerListLeader extends PagingPlusLeader<MemberRowsBean> {

}
