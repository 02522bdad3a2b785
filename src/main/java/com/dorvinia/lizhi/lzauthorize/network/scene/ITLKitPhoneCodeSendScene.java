/*
 * Requests that a verification code be sent to a phone number. The constructor stores lang, phone,
 * extra and sign; dispatch writes all four into the request inside reqResp and calls the base
 * dispatch with this scene as handler. onResponse forwards the error values to the inherited mEnd.
 */
package com.dorvinia.lizhi.lzauthorize.network.scene;

import com.dorvinia.lizhi.lzauthorize.network.clientpackets.ITRequestLKitPhoneCodeSend;
import com.dorvinia.lizhi.lzauthorize.network.reqresp.ITReqRespLKitPhoneCodeSend;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITLKitPhoneCodeSendScene extends ITNetSceneBase implements ResponseHandle {

	public ITReqRespLKitPhoneCodeSend reqResp = new ITReqRespLKitPhoneCodeSend();

	private String lang;
	private String phone;
	/**
	 * extra and sign are copied to the request unchanged; nothing here builds or checks them.
	 */
	private String extra;
	private String sign;

	public ITLKitPhoneCodeSendScene(String lang, String phone, String extra, String sign) {
		this.lang = lang;
		this.phone = phone;
		this.extra = extra;
		this.sign = sign;
	}

	@Override
	public int dispatch() {
		ITRequestLKitPhoneCodeSend req = (ITRequestLKitPhoneCodeSend) reqResp.getRequest();
		req.lang = lang;
		req.phone = phone;
        req.extra = extra;
        req.sign = sign;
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
		return 120 * 1000;
	}

}
