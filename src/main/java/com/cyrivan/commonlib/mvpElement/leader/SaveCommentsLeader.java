/*
 * NetLeader extension whose one callback hands back a CommentRowBean, the same row type
 * MyCommentListLeader pages.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;

public interface SaveCommentsLeader extends NetLeader{


    /**
     * 保存评论成功
     * @param result
     */
    void saveCommentsSucceed(CommentRowBean result);
}
