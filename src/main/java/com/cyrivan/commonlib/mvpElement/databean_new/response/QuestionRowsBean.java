/*
 * One question and its answer with metadata; state is a plain boolean that reads false when unset.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class QuestionRowsBean {

    public String uuid;
    public String createTime;
    public String creator;
    public String modifier;
    public String question;
    public String answer;
    public boolean state;
}
