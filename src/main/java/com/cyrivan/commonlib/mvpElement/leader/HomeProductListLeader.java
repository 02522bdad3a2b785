/*
 * Binds PagingPlusLeader to HomeProductRowBean items and declares nothing further of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.HomeProductRowBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface HomeProductListLeader extends PagingPlusLeader<HomeProductRowBean> {

}
