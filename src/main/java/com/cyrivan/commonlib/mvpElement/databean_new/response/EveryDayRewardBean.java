/*
 * Private-field holder for one task record, with the same fields as EveryDayItemBean but exposed
 * through getters and setters. Each accessor reads or assigns directly with no validation. Nothing
 * checks that currentNum stays within targetNum or that reward is non-negative, so callers
 * comparing progress must handle any values they receive.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class EveryDayRewardBean {
    private String name;        /**任务名称**/
    private int type;
    private int currentNum;    /**当前任务完成状态**/
    private int targetNum;    /**任务科数最大次数**/
    private double reward;    /**完成当前任务获得奖励**/
    private boolean isdraw;    /**是否已领取**/
    private int periodCount;
    private String uuid;

    public int getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    /**
     * The getter for the boolean isdraw uses the is-prefix form, which with this field name gives
     * the doubled name isIsdraw.
     */
    public boolean isIsdraw() {
        return isdraw;
    }

    public void setIsdraw(boolean isdraw) {
        this.isdraw = isdraw;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPeriodCount() {
        return periodCount;
    }

    public void setPeriodCount(int periodCount) {
        this.periodCount = periodCount;
    }

    public double getReward() {
        return reward;
    }

    public void setReward(double reward) {
        this.reward = reward;
    }

    public int getTargetNum() {
        return targetNum;
    }

    public void setTargetNum(int targetNum) {
        this.targetNum = targetNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
