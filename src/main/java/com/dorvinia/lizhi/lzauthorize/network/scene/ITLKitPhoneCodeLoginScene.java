/*
 * Logs in with a phone number and verification code, optionally bound to a platform structure. The
 * constructor captures seven values; dispatch copies each into the ITRequestLKitLogin owned by
 * reqResp and hands the pair to the base dispatch with this scene as response handler. onResponse
 * only forwards errType, errCode and errMsg to the inherited mEnd.
 */
package com.dorvinia.lizhi.lzauthorize.network.scene;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.lizhi.lzauthorize.network.clientpackets.ITRequestLKitLogin;
import com.dorvinia.lizhi.lzauthorize.network.reqresp.ITReqRespLKitPhoneCodeLogin;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITLKitPhoneCodeLoginScene extends ITNetSceneBase implements ResponseHandle {

	public ITReqRespLKitPhoneCodeLogin reqResp = new ITReqRespLKitPhoneCodeLogin();

	private String lang;
	private String phone;
	private String code;
	private String smId;
	private int platform;
	private int network;
	/**
	 * Stored by reference and assigned to the request as is; no copy is made here.
	 */
	private LKitPassport.StructLKitBindPlatform structLKitBindPlatform;

	public ITLKitPhoneCodeLoginScene(String lang, String phone, String code, String smId, int platform, int network, LKitPassport.StructLKitBindPlatform structLKitBindPlatform) {
		this.lang = lang;
		this.phone = phone;
		this.code = code;
		this.smId = smId;
		this.platform = platform;
		this.network = network;
		this.structLKitBindPlatform = structLKitBindPlatform;
	}

	@Override
	public int dispatch() {
		ITRequestLKitLogin req = (ITRequestLKitLogin) reqResp.getRequest();
		req.lang = lang;
		req.phone = phone;
		req.code = code;
		req.smId = smId;
		req.platform = platform;
		req.network = network;
		req.structLKitBindPlatform = structLKitBindPlatform;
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
