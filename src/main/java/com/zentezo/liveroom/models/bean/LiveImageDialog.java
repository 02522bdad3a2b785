package com.zentezo.liveroom.models.bean;

/**
 * 上架弹窗
 */

public class LiveImageDialog {

    /**
     * 弹窗ID
     */
    public long dialogId;

    /**
     * 图片地址
     */
    public String imageUrl;

    /**
     * 延时弹出时间，单位是秒
     */
	public int delay;

    /**
     * 弹出间隔时间，单位是秒
     */
	public int interval;

    /**
     * 开始时间
     */
    public int startTime;

    /**
     * 结束时间
     */
    public int endTime;

    /**
     * 图片的宽高比
     */
    public double aspect;

    /**
     * 是否显示“不再提醒”
     */
    public boolean showNeverRemind;

    /**
     * 点击动作
     */
    public String action;
}
