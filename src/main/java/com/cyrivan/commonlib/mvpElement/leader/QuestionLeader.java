/*
 * NetLeader extension whose single callback, getQuestionSuccess, receives a QuestionBean.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.QuestionBean;

public interface QuestionLeader extends NetLeader {
    void getQuestionSuccess(QuestionBean baseBean);
}
