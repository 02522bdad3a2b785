/*
 * NetLeader extension whose only added callback, getContributeSuccess, hands over a
 * MyContributeBean.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.MyContributeBean;

public interface MyContributeLeader extends NetLeader {

    void getContributeSuccess(MyContributeBean myContribute);
}
