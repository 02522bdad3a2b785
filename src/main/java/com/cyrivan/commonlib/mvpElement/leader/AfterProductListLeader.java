/*
 * Paged callback whose items are AfterProductRowBean, with no members beyond those of
 * PagingPlusLeader.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.AfterProductRowBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface AfterProductListLeader extends PagingPlusLeader<AfterProductRowBean> {
}
