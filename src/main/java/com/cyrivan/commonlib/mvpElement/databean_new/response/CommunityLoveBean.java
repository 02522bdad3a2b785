/*
 * Flat data holder of counters and flags; love is a boxed Integer and can stay null, unlike the
 * int fields.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * 今日好心情返回实体
 */
public class CommunityLoveBean {

    public int countNum;
    public String starNmae;
    public int ranking;
    public int distance;
    public int state;
    public Integer love;
    public int ruleType;
    //是否需要验审
    public boolean needDraw;
}
