/*
 * Callback with one no-argument method signalling that adding an address succeeded.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface AddAddressLeader extends NetLeader {
    void addAddressSuccess();
}
