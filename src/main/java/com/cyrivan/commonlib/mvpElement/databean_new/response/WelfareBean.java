/*
 * One welfare or vote entry, holding a title, counts, start and end time strings, uuid, picture
 * and remaining count.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * include 公益 / 投票
 */
public class WelfareBean {

    public String title;
    public int num;
    public String endTime;
    public String createTime;
    public int hits;
    public int commentsNum;
    public String uuid;
    public String picUrl;
    public int remainNum;// 公益列表"剩余票": remain_num

    /**
     * The only constructor takes the picture URL, so the class has no no-argument constructor, and
     * every other field keeps its default until set.
     */
    public WelfareBean(String picUrl) {
        this.picUrl = picUrl;
    }
}
