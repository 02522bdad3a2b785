/*
 * Callback passing back the collect result as a boxed Boolean, which can be null.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface CollectProductLeader extends NetLeader{
    void collectSuccess(Boolean bean);
}
