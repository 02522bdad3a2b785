/*
 * Binds PagingPlusLeader to the nested GodListBean.GodBean type and declares no members of its
 * own.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.GodListBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface HomeGodLeader extends PagingPlusLeader<GodListBean.GodBean> {
}
