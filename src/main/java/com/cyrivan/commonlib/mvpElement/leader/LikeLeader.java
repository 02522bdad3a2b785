/*
 * Extends NetLeader with a single no-argument callback, likeSuccess, so no data comes back.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface LikeLeader extends NetLeader {

    void likeSuccess();
}
