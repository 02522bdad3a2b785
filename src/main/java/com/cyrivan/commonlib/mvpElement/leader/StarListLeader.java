/*
 * Binds PagingPlusLeader to StarBean items and declares nothing else.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface StarListLeader extends PagingPlusLeader<StarBean> {
}
