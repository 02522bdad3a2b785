/*
 * Callback with one success method that receives the CommitAnswerBean, with no error method of its
 * own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommitAnswerBean;

public interface CommitAnswerLeader extends NetLeader {
    void commitSuccess(CommitAnswerBean bean);
}
