/*
 * Extends NetLeader with one callback, getGoldCountSuccess, that receives a WhoBeanYuEBean as its
 * only argument.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.WhoBeanYuEBean;

public interface GoldCountLeader extends NetLeader {
    void getGoldCountSuccess(WhoBeanYuEBean whoBeanYuEBean);
}
