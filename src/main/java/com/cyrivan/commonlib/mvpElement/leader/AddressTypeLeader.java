/*
 * Callback that delivers address type rows as one list in a single success method, with no error
 * method of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AddressTypeRowBean;

import java.util.List;

public interface AddressTypeLeader extends NetLeader {
    void getAddressSuccess(List<AddressTypeRowBean> address);
}
