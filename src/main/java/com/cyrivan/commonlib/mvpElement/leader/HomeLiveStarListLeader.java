/*
 * Extends NetLeader with one callback, getStarLiveList, that receives a List of LiveBean; it
 * declares no error callback.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;

import java.util.List;

public interface HomeLiveStarListLeader extends NetLeader {

    void getStarLiveList(List<LiveBean> liveBeanList);
}
