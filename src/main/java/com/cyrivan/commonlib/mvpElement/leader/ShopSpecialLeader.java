/*
 * NetLeader extension whose single callback, getShopSpecialList, receives one ShopSpecialBean.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ShopSpecialBean;

public interface ShopSpecialLeader extends NetLeader {
    void getShopSpecialList(ShopSpecialBean baseBean);

}
