/*
 * Adds to NetLeader success and error callbacks that both receive the raw BaseDataBean, so the
 * response can be read on either path.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.BaseDataBean;
import com.cyrivan.commonlib.mvp.netComponet.NetLeader;

public interface VerifyLeader extends NetLeader {
	void getVerifyCodeSuccess(BaseDataBean bean);

	void getVerifyCodeError(BaseDataBean bean);
}
