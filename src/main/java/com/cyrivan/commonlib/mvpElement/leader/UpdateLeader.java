/*
 * Adds to NetLeader one callback that receives the NewVersionBean response object.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.NewVersionBean;

public interface UpdateLeader extends NetLeader {
	void getUpdateSuccess(NewVersionBean bean);
}
