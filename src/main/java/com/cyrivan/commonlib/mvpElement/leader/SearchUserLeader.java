/*
 * Binds PagingPlusLeader to MemberRowsBean rows and declares nothing else.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.MemberRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface SearchUserLeader extends PagingPlusLeader<MemberRowsBean> {
}
