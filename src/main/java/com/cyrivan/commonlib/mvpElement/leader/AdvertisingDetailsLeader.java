/*
 * Callback for advertising details: getDetails receives the bean, and getDetailsError signals
 * failure without passing a cause.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertisingDeatilsBean;

public interface AdvertisingDetailsLeader extends NetLeader {
    void getDetails(AdvertisingDeatilsBean bean);

    void getDetailsError();
}
