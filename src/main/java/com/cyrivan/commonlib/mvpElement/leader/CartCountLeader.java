/*
 * Callback with one method that receives a CartCountBean, with no error method of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CartCountBean;

public interface CartCountLeader extends NetLeader {
    void getCartCount(CartCountBean bean);
}
