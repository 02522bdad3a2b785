/*
 * Paged cart callback that fixes the PagingPlusLeader item type to CartRowBean.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.CartRowBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface CartListLeader extends PagingPlusLeader<CartRowBean> {
}
