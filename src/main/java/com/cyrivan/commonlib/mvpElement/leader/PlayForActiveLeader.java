/*
 * Binds PagingPlusLeader to PlayActiveBean items and declares nothing else.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.PlayActiveBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface PlayForActiveLeader extends PagingPlusLeader<PlayActiveBean> {
}
