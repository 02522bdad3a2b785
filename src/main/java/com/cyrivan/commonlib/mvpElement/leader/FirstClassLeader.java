/*
 * Extends NetLeader with one callback, getFirstClassList, that receives a single FirstClassBean
 * rather than a list.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.FirstClassBean;

public interface FirstClassLeader extends NetLeader {

    void getFirstClassList(FirstClassBean firstClassBean);
}
