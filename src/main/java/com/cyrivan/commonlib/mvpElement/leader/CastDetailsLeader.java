/*
 * Callback for cast details: getDetails takes the bean, and getDetailsError signals failure with
 * no argument.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CastDetailsBean;

public interface CastDetailsLeader extends NetLeader {
    void getDetails(CastDetailsBean bean);

    void getDetailsError();
}
