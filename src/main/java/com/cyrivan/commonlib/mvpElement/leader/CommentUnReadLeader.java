/*
 * Callback passing back the unread count as a boxed Integer, which can be null.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface CommentUnReadLeader extends NetLeader{
    void getCommentUnReadSuccess(Integer bean);
}
