/*
 * Holds three nullable Boolean flags, so unset differs from false, plus a mobile string.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * 绑定信息返回模型
 */
public class BindingInfoBean {

    public Boolean isWx;
    public Boolean isQq;
    public Boolean isWb;
    public String mobile;
}
