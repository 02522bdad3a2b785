/*
 * Binds PagingPlusLeader to ContentBean items and declares nothing further of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.ContentBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface ContentListLeader extends PagingPlusLeader<ContentBean> {

}
