/*
 * Asks whether an account exists for a phone number in a given language. The constructor stores
 * lang and phone; dispatch writes them into the request owned by reqResp and calls the base
 * dispatch with this scene as handler; onResponse passes the error values to the inherited mEnd.
 */
package com.dorvinia.lizhi.lzauthorize.network.scene;

import com.dorvinia.lizhi.lzauthorize.network.clientpackets.ITRequestLKitCheckAccountExist;
import com.dorvinia.lizhi.lzauthorize.network.reqresp.ITReqRespLKitCheckAccountExist;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITLKitCheckAccountExistScene extends ITNetSceneBase implements ResponseHandle {

	/**
	 * Public, one pair per scene; a caller holding the scene can reach the same response object
	 * that the base dispatch used.
	 */
	public ITReqRespLKitCheckAccountExist reqResp = new ITReqRespLKitCheckAccountExist();

	private String lang;
	private String phone;

	public ITLKitCheckAccountExistScene(String lang, String phone) {
		this.lang = lang;
		this.phone = phone;
	}

	@Override
	public int dispatch() {
		ITRequestLKitCheckAccountExist req = (ITRequestLKitCheckAccountExist) reqResp
				.getRequest();
		req.lang = lang;
		req.phone = phone;
		return dispatch(reqResp, this);
	}

	@Override
	public void onResponse(int type, int errType, int errCode, String errMsg,
			ITReqResp reqResp) {
		mEnd.end(errType, errCode, errMsg, this);
	}

	@Override
	public int getOp() {
		return reqResp.getOP();
	}

	@Override
	public long getTimeout() {
		// 120 * 1000 gives 120000.
		return 120 * 1000;
	}

}
