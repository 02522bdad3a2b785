package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class SupportGoldRowsBean
{
    //活动id
    public String uuid;
    //活动名字
    public String activityName;
    //活动图片
    public String activityPic;
    //已达成金额
    public double reachGold;
    //目标金额
    public double targetGold;
    //结束时间
    public String endTime;
    //明星甄选 -支持金额
    public double reachSupportGold;
    //明星甄选 -目标支持金额
    public double supportGold;

    /**
     * supportType and useType are ints, so unset values read 0. The amounts above likewise read
     * 0.0.
     */
    public int supportType;

    public int useType;

    //线上应援 -参与人数 / 目标人数
    public double supportNum;
    public Integer settingGoalsNum;
}
