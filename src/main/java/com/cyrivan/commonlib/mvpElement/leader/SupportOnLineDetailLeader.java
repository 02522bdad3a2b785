/*
 * Adds to NetLeader a SupportDetailBean success callback, an error callback with no arguments, and
 * a second argument-free callback, supportSuccess.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportDetailBean;

public interface SupportOnLineDetailLeader extends NetLeader {
	void getSupportDetailSuccess(SupportDetailBean bean);

	void getSupportDetailError();

	void supportSuccess();
}
