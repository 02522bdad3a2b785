/*
 * Paged callback over CommentRowBean items that adds nothing to PagingPlusLeader.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface ChildCommentLeader extends PagingPlusLeader<CommentRowBean> {
}
