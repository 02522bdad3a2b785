/*
 * Extends NetLeader with one callback, getAnswerGrade, that receives a LastCommitBean as its only
 * argument.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LastCommitBean;

public interface LastCommitLeader extends NetLeader {
    void getAnswerGrade(LastCommitBean lastCommitBean);
}
