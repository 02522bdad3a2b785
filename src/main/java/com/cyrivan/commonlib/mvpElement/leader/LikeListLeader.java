/*
 * Binds PagingPlusLeader to LikeBean items and declares no members of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.LikeBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface LikeListLeader extends PagingPlusLeader<LikeBean> {

}
