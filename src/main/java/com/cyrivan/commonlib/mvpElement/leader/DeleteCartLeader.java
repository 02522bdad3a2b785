/*
 * Extends NetLeader with a single no-argument callback, deleteCartSuccess, so no data comes back.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface DeleteCartLeader extends NetLeader {
    void deleteCartSuccess();
}
