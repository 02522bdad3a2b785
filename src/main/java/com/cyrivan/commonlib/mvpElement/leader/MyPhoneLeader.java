/*
 * NetLeader extension whose single callback, getPhoneSuccess, receives its result as a String.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface MyPhoneLeader extends NetLeader {

    void getPhoneSuccess(String result);
}
