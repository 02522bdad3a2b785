/*
 * Callback with a single method that receives a whole CommentCallBean rather than a list of rows.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentCallBean;

public interface CommentCallLeader extends NetLeader {
    void getCommentCallList(CommentCallBean bean);
}
