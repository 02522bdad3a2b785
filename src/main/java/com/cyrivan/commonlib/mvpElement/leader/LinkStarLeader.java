/*
 * Extends NetLeader with a callback that receives a List of StarBean and an error callback that
 * takes no arguments and so carries no detail.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;

import java.util.List;

public interface LinkStarLeader extends NetLeader {

    void getLinkStarSuccess(List<StarBean> starBeanList);

    void getLinkStarError();

}
