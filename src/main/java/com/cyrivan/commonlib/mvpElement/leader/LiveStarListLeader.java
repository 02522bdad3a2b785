/*
 * Binds PagingPlusLeader to LiveBean items and declares no members of its own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.LiveBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface LiveStarListLeader extends PagingPlusLeader<LiveBean> {

}
