/*
 * Adds to NetLeader a success callback that receives a SupportDetailBean and an error callback
 * that takes no arguments.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportDetailBean;

public interface SupportOffLineDetailLeader extends NetLeader {
	void getSupportDetailSuccess(SupportDetailBean bean);

	void getSupportDetailError();
}
