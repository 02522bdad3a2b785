/*
 * Fetches phone country codes for one language value. The constructor keeps lan; dispatch sets it
 * on the request held by reqResp and calls the base dispatch with this scene as handler, and
 * onResponse passes the error type, code and message to the inherited mEnd.
 */
package com.dorvinia.lizhi.lzauthorize.network.scene;

import com.dorvinia.lizhi.lzauthorize.network.clientpackets.ITRequestLKitPhoneCountryCode;
import com.dorvinia.lizhi.lzauthorize.network.reqresp.ITReqRespLKitPhoneCountryCode;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITLKitPhoneCountryCodeScene extends ITNetSceneBase implements ResponseHandle {

	public ITReqRespLKitPhoneCountryCode reqResp = new ITReqRespLKitPhoneCountryCode();

	/**
	 * Named lan here and on the request packet, unlike the lang fields used by the other scenes.
	 */
	private String lan;

	public ITLKitPhoneCountryCodeScene(String lan) {
		this.lan = lan;
	}

	@Override
	public int dispatch() {
			ITRequestLKitPhoneCountryCode req = (ITRequestLKitPhoneCountryCode) reqResp.getRequest();
			req.lan = lan;
		return dispatch(reqResp, this);
	}

	@Override
	public void onResponse(int type, int errType, int errCode, String errMsg, ITReqResp reqResp) {
		mEnd.end(errType, errCode, errMsg, this);
	}

	@Override
	public int getOp() {
		return reqResp.getOP();
	}

	@Override
	public long getTimeout() {
		// 120 * 1000 = 120000.
		return 120*1000;
	}

}
