/*
 * Paged callback over CommentRowBean items, the same shape as CommentListLeader and adding no
 * members.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface CommentsListLeader extends PagingPlusLeader<CommentRowBean> {
}
