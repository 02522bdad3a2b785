/*
 * NetLeader extension whose single callback, getNewTokenSuccess, receives a String.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface NewTokenLeader extends NetLeader {
    void getNewTokenSuccess(String data);

}
