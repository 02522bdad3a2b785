/*
 * Extends NetLeader with onReceiveSucceed, which takes an EveryDayRewardBean, and an
 * onReceiveError callback that takes no arguments.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;

public interface EveryDayReceiveLeader extends NetLeader {
    void onReceiveSucceed(EveryDayRewardBean everyDayRewardBean);
    void onReceiveError();
}
