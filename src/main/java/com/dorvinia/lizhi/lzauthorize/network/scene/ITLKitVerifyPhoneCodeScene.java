/*
 * Checks a verification code against a phone number. The constructor stores lang, phone and code;
 * dispatch copies them into the request inside reqResp and calls the base dispatch with this scene
 * as handler. onResponse forwards the error values to the inherited mEnd, and callers read the
 * typed response through reqResp.getResponse().
 */
package com.dorvinia.lizhi.lzauthorize.network.scene;

import com.dorvinia.lizhi.lzauthorize.network.clientpackets.ITRequestLKitVerifyPhoneCode;
import com.dorvinia.lizhi.lzauthorize.network.reqresp.ITReqRespLKitVerifyPhoneCode;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITLKitVerifyPhoneCodeScene extends ITNetSceneBase implements ResponseHandle {

	/**
	 * Public and created with the scene, so one request/response pair belongs to each scene
	 * instance.
	 */
	public ITReqRespLKitVerifyPhoneCode reqResp = new ITReqRespLKitVerifyPhoneCode();

	private String lang;
	private String phone;
	private String code;

	public ITLKitVerifyPhoneCodeScene(String lang, String phone, String code) {
		this.lang = lang;
		this.phone = phone;
		this.code = code;
	}

	@Override
	public int dispatch() {
		ITRequestLKitVerifyPhoneCode req = (ITRequestLKitVerifyPhoneCode) reqResp.getRequest();
		req.lang = lang;
		req.phone = phone;
		req.code = code;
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
		// 120 * 1000 = 120000.
		return 120*1000;
	}

}
