/*
 * Detail of one support activity, serializable as a whole. Its amounts are Double and some counts
 * are Integer, so each of these may be null.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;

public class SupportDetailBean implements Serializable {
    public String activityPic;
    public String activityName;
    public String description;//活动描述
    public int supportType;//支持类型：1-金额类型、2-数量类型
    public String startTime;
    public String endTime;
    public String detail;
    /**
     * Auto-unboxing a null Double here or in the next three fields throws NullPointerException, so
     * check them before arithmetic.
     */
    public Double reachGold;//已达成数值，数量型或金额型根据type决定
    public Double targetGold;//支持总数量/金额，数量型或金额型根据type决定
    public Double reachSupportGold;//明星甄选成功达成充值金额
    public Double supportGold;//支持金额
    /**
     * A long here, while the other time fields are String.
     */
    public long createTime;
    public String userId;
    public String uuid;
    public String nickname;
    public String photo;
    /**
     * Integer, like settingGoalsNum and useType, so each can be null, unlike the int fields that
     * read 0.
     */
    public Integer supportNum;
    public Integer settingGoalsNum;
    public boolean ifAid;
    public boolean official;
    public boolean officialCertification;
    public int type;//活动状态 不通过：-1 准备阶段：0 正式开始：1 活动结束：2 提交成功：3
    public int refundStatus;
    public Integer useType;//使用类型 0 物料，2-明星事迹，3-答题，4-福利，5-组队集合（微社群），6-团购
}
