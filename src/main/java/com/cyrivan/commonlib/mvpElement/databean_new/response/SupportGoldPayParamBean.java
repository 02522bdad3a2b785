/*
 * Holds payment inputs as public fields: two double amounts, an activity id and a list of price
 * entries, which is null when unset.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class SupportGoldPayParamBean {
    //用户支持金额
    public double userSupportGold;
    //活动id
    public String activityId;
    //支持金额
    public double goldCount;
    //价格区间数据
    public List<PriceBean> prices;

}
