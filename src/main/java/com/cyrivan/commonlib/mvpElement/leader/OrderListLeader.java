/*
 * Binds PagingPlusLeader to OrderRowBean rows and declares nothing else.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.OrderRowBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface OrderListLeader extends PagingPlusLeader<OrderRowBean> {

}
