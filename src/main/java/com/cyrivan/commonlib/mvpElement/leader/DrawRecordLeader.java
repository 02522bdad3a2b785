/*
 * Extends NetLeader with a data callback that takes a DrawRecordBean and a separate getError
 * callback that takes no arguments.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DrawRecordBean;

public interface DrawRecordLeader extends NetLeader {

    void getDrawRecord(DrawRecordBean drawRecordBean);

    void getError();
}
