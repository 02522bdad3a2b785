/*
 * Extends NetLeader with a callback that receives a List of StarBean and a matching error callback
 * that takes no arguments.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;

import java.util.List;

public interface FansStarListLeader extends NetLeader {

    void getMyFollowStarListSucceed(List<StarBean> starList);

    void getMyFollowStarListError();
}
