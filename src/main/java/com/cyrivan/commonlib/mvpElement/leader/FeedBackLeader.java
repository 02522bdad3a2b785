/*
 * Extends NetLeader with a single no-argument callback, feedbackSuccess, so no data comes back.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface FeedBackLeader extends NetLeader {
    void feedbackSuccess();
}
