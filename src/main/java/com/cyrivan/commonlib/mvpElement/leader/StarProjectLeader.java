/*
 * Binds PagingLeader, not PagingPlusLeader, to StarDeedsBean items; it adds no methods.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.StarDeedsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingLeader;

public interface StarProjectLeader extends PagingLeader<StarDeedsBean> {
}
