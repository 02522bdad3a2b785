/*
 * Extends NetLeader with three callbacks: one carries a List of CommentRowBean, a separate one
 * covers the empty case, and a third covers failure, the last two taking no arguments.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.CommentRowBean;

import java.util.List;

public interface HotCommentLeader extends NetLeader {
    void updateCampaignsHotComment(List<CommentRowBean> hotCommentList);
    void emptyCampaignsHotComment();
    void getHotCommentFail();
}
