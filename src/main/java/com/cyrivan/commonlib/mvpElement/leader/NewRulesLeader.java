/*
 * NetLeader extension with one success callback, saveEveryDaySucceed, which receives an
 * EveryDayRewardBean.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayRewardBean;

public interface NewRulesLeader extends NetLeader {

    void saveEveryDaySucceed(EveryDayRewardBean baseDataBean);
}
