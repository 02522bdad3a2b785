/*
 * Extends NetLeader with a single no-argument callback, so success carries no data back.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface ConfirmAddressLeader extends NetLeader {
    void confirmAddressSuccess();
}
