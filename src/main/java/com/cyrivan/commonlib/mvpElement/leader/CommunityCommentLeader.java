/*
 * Callback receiving a whole CommentListBean in one method, rather than paging rows like the
 * comment list leaders.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentListBean;

public interface CommunityCommentLeader extends NetLeader {
    void getCommunityCommentSuccess(CommentListBean bean);
}
