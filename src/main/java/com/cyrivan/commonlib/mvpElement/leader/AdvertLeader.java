/*
 * Callback for an advert request: success receives the list of AdvertBean items, and failure is
 * signalled by a method with no arguments.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.AdvertBean;

import java.util.List;

public interface AdvertLeader extends NetLeader {

    void getAdvertSucceed(List<AdvertBean> advert);

    void getAdvertError();
}
