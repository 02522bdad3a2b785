/*
 * Pairs a page-info object with the current participant entry, a PartnerRowsBean; both start null.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class MoreRankingPartnerBean {
    public SupportGoldDetailModelPageInfoBean supportGoldParticipateModelPageInfo;
    public PartnerRowsBean currentSupportGoldParticipateModel;
}
