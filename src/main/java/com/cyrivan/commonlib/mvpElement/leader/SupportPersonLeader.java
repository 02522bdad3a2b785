/*
 * Binds the generic callbacks of PagingPlusLeader to PartnerBean items and declares nothing of its
 * own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.PartnerBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface SupportPersonLeader extends PagingPlusLeader<PartnerBean> {
}
