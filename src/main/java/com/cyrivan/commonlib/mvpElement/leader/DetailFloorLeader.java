/*
 * Extends NetLeader with one callback, getFloorSucceed, that receives a DetailFloorBean as its
 * only argument.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.DetailFloorBean;

public interface DetailFloorLeader extends NetLeader {
    void getFloorSucceed(DetailFloorBean detailFloorBean);
}
