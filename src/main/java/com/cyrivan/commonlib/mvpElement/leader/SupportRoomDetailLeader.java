/*
 * Adds to NetLeader an argument-free error callback and a callback that receives one
 * SupportRoomRowsBean, the same type SupportRoomLeader pages through.
 */
package com.cyrivan.commonlib.mvpElement.leader;

import com.cyrivan.commonlib.mvp.netComponet.NetLeader;
import com.cyrivan.commonlib.mvpElement.databean_new.response.SupportRoomRowsBean;

public interface SupportRoomDetailLeader extends NetLeader {
	void getSupportRoomError();

	void getSupportRoomDetail(SupportRoomRowsBean bean);
}
