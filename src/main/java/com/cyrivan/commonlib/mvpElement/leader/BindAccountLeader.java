/*
 * Callback with separate no-argument success signals for binding and for unbinding an account.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface BindAccountLeader extends NetLeader {
    void bindSuccess();

    void unbindSuccess();
}
