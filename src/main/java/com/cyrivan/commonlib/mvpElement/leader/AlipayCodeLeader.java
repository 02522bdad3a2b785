/*
 * Callback with one success method that hands an AlipayCodeBean to the implementer.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AlipayCodeBean;

public interface AlipayCodeLeader extends NetLeader {
    void getCodeSuccess(AlipayCodeBean bean);
}
