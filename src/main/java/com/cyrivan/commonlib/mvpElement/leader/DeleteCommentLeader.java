/*
 * Extends NetLeader with a single no-argument callback, deleteSuccess, so no data comes back.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface DeleteCommentLeader extends NetLeader {

    void deleteSuccess();
}
