/*
 * Three public String fields; updateTime is held as text and not parsed here.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class FeedbackBean {

    public String content;
    public String reply;
    public String updateTime;
}
