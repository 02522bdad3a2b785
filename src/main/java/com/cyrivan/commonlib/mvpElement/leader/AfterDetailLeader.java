/*
 * Callback with a single method that receives an AfterDetailBean, with no error method of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AfterDetailBean;

public interface AfterDetailLeader extends NetLeader {
    void afterDetail(AfterDetailBean normalBean);
}
