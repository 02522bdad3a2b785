/*
 * Callback for an activity list request. Both methods pass back the Object tag, so an implementer
 * can match a result or failure to the request that carried it.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.loca.StarActivity;

import java.util.List;

public interface ActivitysListLeader extends NetLeader {
    void getActivitySucceed(List<StarActivity> bean, Object tag);

    void getActivityError(Object tag);
}
