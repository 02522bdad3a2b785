/*
 * Extends NetLeader with a success callback that takes a GodDetailBean and an error callback that
 * takes no arguments.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodDetailBean;

public interface GodShowDetailLeader extends NetLeader {
    void getGodShowDetailSuccess(GodDetailBean godDetailBean);

    void getGodShowDetailError();
}
