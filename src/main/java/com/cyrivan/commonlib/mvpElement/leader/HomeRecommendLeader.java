/*
 * Extends NetLeader with getRecommendSucceed, which takes a RecommendBean, and a getRecommendError
 * callback that takes no arguments.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.RecommendBean;

public interface HomeRecommendLeader extends NetLeader {
    void getRecommendSucceed(RecommendBean recommendBean);
    void getRecommendError();
}
