/*
 * Public-field form of the same eight fields that EveryDayRewardBean keeps private behind
 * accessors. It has no logic, and nothing in the code links the two classes.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class EveryDayItemBean {
    public String name;        /**任务名称**/
    public int type;
    public int currentNum;    /**当前任务完成状态**/
    public int targetNum;    /**任务科数最大次数**/
    public double reward;    /**完成当前任务获得奖励**/
    public boolean isdraw;    /**是否已领取**/
    public int periodCount;
    public String uuid;
}
