/*
 * Binds PagingPlusLeader to PartnerRowsBean rows and adds getUserSupportGold, which also takes one
 * such row.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.PartnerRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface MoreRankPartnerLeader extends PagingPlusLeader<PartnerRowsBean> {

    void getUserSupportGold(PartnerRowsBean data);
}
