/*
 * Extends NetLeader with joinShowVote, which receives a GodVoteBean, and a voteError callback that
 * takes no arguments.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.GodVoteBean;

public interface GodVoteLeader extends NetLeader {
    void joinShowVote(GodVoteBean godVoteBean);
    void voteError();
}
