/*
 * Paged address list callback that only fixes the PagingPlusLeader item type to AddressRowBean.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.AddressRowBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface AddressListLeader extends PagingPlusLeader<AddressRowBean> {
}
