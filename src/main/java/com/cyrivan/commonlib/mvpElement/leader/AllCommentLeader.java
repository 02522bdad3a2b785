/*
 * Paged comment callback that fixes the PagingPlusLeader item type to CommentRowBean and adds no
 * members.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface AllCommentLeader extends PagingPlusLeader<CommentRowBean> {

}
