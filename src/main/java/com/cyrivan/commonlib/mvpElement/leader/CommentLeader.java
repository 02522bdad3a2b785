/*
 * Paged callback over CommentBean items that also names NetLeader directly. The other comment list
 * leaders here page over CommentRowBean instead.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentBean;
import com.cyrivan.commonlib.mvpElement.leader.pagingBase.PagingPlusLeader;

public interface CommentLeader extends NetLeader,PagingPlusLeader<CommentBean> {
}
