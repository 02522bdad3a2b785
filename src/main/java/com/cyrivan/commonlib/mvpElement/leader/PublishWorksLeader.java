/*
 * NetLeader extension with argument-free publishSuccess and publishError callbacks.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface PublishWorksLeader extends NetLeader {

    void publishSuccess();

    void publishError();
}
