package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * 答案提交返回实体
 */
public class CommitAnswerBean{

    /**
     * correctOptionCode : A
     * isCorrect : true
     */

    public String correctOptionCode;
    /**
     * isCorrect defaults to false, so an unset result reads as a wrong answer.
     */
    public boolean isCorrect;

}
