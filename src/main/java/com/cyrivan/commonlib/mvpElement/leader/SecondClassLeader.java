/*
 * NetLeader extension whose single callback, getSecondClassList, receives one SecondClassBean
 * rather than a List.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SecondClassBean;

public interface SecondClassLeader extends NetLeader {
    void getSecondClassList(SecondClassBean baseBean);
}
