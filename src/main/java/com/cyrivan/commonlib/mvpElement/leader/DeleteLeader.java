/*
 * Extends NetLeader with a single no-argument callback, deleteContentSuccess, so no data comes
 * back.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface DeleteLeader extends NetLeader {

    void deleteContentSuccess();
}
