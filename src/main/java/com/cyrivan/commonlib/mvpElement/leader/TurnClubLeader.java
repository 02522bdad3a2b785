/*
 * Binds PagingPlusLeader to the nested TurnClubListBean.TurnClubBean type, so paged lists hold the
 * inner items rather than TurnClubListBean itself.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.TurnClubListBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface TurnClubLeader extends PagingPlusLeader<TurnClubListBean.TurnClubBean> {
}
