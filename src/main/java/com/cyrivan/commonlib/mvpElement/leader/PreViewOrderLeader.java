/*
 * NetLeader extension whose single callback, getPreViewOrderSuccess, receives a PreViewOrderBean.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.PreViewOrderBean;

public interface PreViewOrderLeader extends NetLeader {
    void getPreViewOrderSuccess(PreViewOrderBean baseBean);
}
