/*
 * Flat holder of string fields plus the boxed Integers likeNum and type, which can be null.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * 个人中心动态实体
 **/
public class DynamicBean {
    public Integer likeNum;
    public String movieUrl;
    public String photo;
    public String picUrl;
    public String title;
    public Integer type;
    public String userId;
    public String uuid;
}
