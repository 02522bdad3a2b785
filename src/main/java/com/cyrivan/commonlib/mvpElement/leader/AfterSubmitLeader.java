/*
 * Callback with one no-argument method signalling a successful submit.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface AfterSubmitLeader extends NetLeader {
    void submitSuccess();
}
