/*
 * NetLeader extension with one success callback carrying a NewVersionBean; no error callback is
 * declared here.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.NewVersionBean;

public interface NewVersionLeader extends NetLeader {
    void getNewestVersionSucceed(NewVersionBean dataBean);
}
