/*
 * Extends NetLeader with a single no-argument callback, deleteOrderSuccess, so no data comes back.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface DeleteOrderLeader extends NetLeader {
    void deleteOrderSuccess();
}
