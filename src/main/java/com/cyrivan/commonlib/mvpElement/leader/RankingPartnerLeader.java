/*
 * NetLeader extension whose single callback receives one MoreRankingPartnerBean, not paged
 * PartnerRowsBean rows.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MoreRankingPartnerBean;

public interface RankingPartnerLeader extends NetLeader {

    void getRankingPartnerSuccess(MoreRankingPartnerBean result);
}
