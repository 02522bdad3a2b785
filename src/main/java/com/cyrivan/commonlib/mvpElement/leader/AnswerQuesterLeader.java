/*
 * Callback that receives only the rows list of an AnswerQuestBean, not the whole bean, in a single
 * success method.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AnswerQuestBean;

import java.util.List;

public interface AnswerQuesterLeader extends NetLeader {
    void getQuestSucceed(List<AnswerQuestBean.RowsBean> rows);
}
