/*
 * NetLeader extension with a success callback taking a StartExclusiveDetailBean and an
 * argument-free error callback.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.StartExclusiveDetailBean;

public interface StartExclusiveDetailLeader extends NetLeader {

    void getDetailSucceed(StartExclusiveDetailBean result);

    /**
     * Same signature as getDetailError in ProductDetailLeader, so a class implementing both
     * supplies one shared method.
     */
    void getDetailError();
}
