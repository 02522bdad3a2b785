/*
 * Paged callback over WelfareBean items, built on PagingLeader rather than PagingPlusLeader.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.WelfareBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingLeader;

public interface CampaignsPagingLeader extends PagingLeader<WelfareBean> {
}
