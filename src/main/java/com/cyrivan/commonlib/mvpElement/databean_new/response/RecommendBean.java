/*
 * Groups four independent lists in public fields. Any of them stays null when not set, so callers
 * check each list before iterating it.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class RecommendBean {
    public List<StartExclusiveBean> classificationList;//明星赏合集
    public List<StarDeedsBean> starDeedsList;//入榜明星事迹列表
    public List<SupportGoldRowsBean> supportActivityList;//数值型打榜活动列表
    public List<WelfareBean> activityWelfareList;
}
