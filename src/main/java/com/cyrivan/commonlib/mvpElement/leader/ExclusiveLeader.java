/*
 * Extends NetLeader with getExclusiveSuccess, which takes an ExclusiveBean, and a
 * getExclusiveError callback that takes no arguments.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ExclusiveBean;

public interface ExclusiveLeader extends NetLeader {
    void getExclusiveSuccess(ExclusiveBean exclusiveBean);
    void getExclusiveError();
}
