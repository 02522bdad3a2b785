/*
 * Extends NetLeader directly as well as PagingPlusLeader bound to SubCommentBean, adding no
 * methods.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SubCommentBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface SubCommentLeader extends NetLeader,PagingPlusLeader<SubCommentBean> {
}
