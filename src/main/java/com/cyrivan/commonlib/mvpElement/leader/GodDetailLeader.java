/*
 * Extends NetLeader with a callback that takes the nested GodListBean.GodBean type and an error
 * callback that takes no arguments.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodListBean;

public interface GodDetailLeader extends NetLeader {

    void getActivityDetails(GodListBean.GodBean godBean);

    void getActivityDetailsError();
}
