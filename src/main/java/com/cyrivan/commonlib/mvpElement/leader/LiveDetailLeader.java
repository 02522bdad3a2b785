/*
 * Extends NetLeader with a callback that receives a single LiveBean and an error callback that
 * takes no arguments.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;

public interface LiveDetailLeader extends NetLeader {

    void getLiveBeanDetails(LiveBean liveBean);

    void getLiveBeanDetailsError();
}
