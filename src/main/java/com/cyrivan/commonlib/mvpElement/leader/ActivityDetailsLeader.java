/*
 * Callback for an activity details request: the success method receives the detail bean, and the
 * error method takes no argument, so it carries no cause.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ActivityDeatilsBean;

public interface ActivityDetailsLeader extends NetLeader {
    void getActivityDetails(ActivityDeatilsBean bean);

    void getActivityDetailsError();
}
