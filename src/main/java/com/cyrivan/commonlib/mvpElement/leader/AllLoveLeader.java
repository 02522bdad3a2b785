/*
 * Paged callback over StarBean items, with no members beyond those of PagingPlusLeader.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.StarBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface AllLoveLeader extends PagingPlusLeader<StarBean> {
}
