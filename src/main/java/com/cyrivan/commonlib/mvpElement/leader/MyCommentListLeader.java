/*
 * Binds PagingPlusLeader to CommentRowBean rows, the same type SaveCommentsLeader passes on
 * success.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface MyCommentListLeader extends PagingPlusLeader<CommentRowBean> {
}
