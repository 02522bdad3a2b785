/*
 * Adds to NetLeader one argument-free callback, voteSuccess, which carries no result data.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface VoteSubmitLeader extends NetLeader {
	void voteSuccess();
}
