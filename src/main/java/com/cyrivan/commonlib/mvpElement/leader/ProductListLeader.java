/*
 * Binds PagingPlusLeader to ProductRowBean rows and declares nothing else.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.ProductRowBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface ProductListLeader extends PagingPlusLeader<ProductRowBean> {
}
