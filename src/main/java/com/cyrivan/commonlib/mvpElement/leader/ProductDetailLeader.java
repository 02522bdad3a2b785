/*
 * NetLeader extension with getDetailSucceed taking a ProductDetailBean, plus an argument-free
 * getDetailError.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.ProductDetailBean;

public interface ProductDetailLeader extends NetLeader {

    void getDetailSucceed(ProductDetailBean result);

    void getDetailError();

}
