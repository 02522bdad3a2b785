/*
 * Extends NetLeader with one callback, getBindAccountStatusSuccess, that receives a
 * BindingInfoBean as its only argument.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.BindingInfoBean;

public interface GetBindInfoLeader extends NetLeader {
    void getBindAccountStatusSuccess(BindingInfoBean bindingInfoBean);
}
