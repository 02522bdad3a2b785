/*
 * Binds PagingPlusLeader to SupportRoomRowsBean items, so refresh and load-more results arrive as
 * lists of that type.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportRoomRowsBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface SupportRoomLeader extends PagingPlusLeader<SupportRoomRowsBean> {
}
