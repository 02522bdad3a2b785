/*
 * NetLeader extension with a success callback carrying a MySupportGoldBean and a separate
 * argument-free error callback.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MySupportGoldBean;

public interface MyOffLineDetailLeader extends NetLeader {

    void getOffLineDetailSuccess(MySupportGoldBean result);

    void getOffLineDetailError();
}
