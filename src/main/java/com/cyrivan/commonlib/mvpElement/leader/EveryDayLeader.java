/*
 * Extends NetLeader with onSucceed, which receives a List of EveryDayItemBean, and an onError
 * callback that takes no arguments and so carries no failure detail.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.EveryDayItemBean;

import java.util.List;

public interface EveryDayLeader extends NetLeader {
    void onSucceed(List<EveryDayItemBean> everyDayItemBeanList);
    void onError();
}
