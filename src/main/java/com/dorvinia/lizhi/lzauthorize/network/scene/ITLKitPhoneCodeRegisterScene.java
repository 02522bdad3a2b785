/*
 * Registers a new account from a phone number and verification code together with profile data:
 * name, location, gender, birth day, a portrait held as a protobuf ByteString, and an optional
 * bind-platform structure. The constructor records fourteen values; dispatch copies each one into
 * the ITRequestLKitRegister inside reqResp and calls the base dispatch with this scene as handler.
 * onResponse relays only the error type, code and message to the inherited mEnd.
 */
package com.dorvinia.lizhi.lzauthorize.network.scene;

import com.google.protobuf.ByteString;
import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.lizhi.lzauthorize.network.clientpackets.ITRequestLKitRegister;
import com.dorvinia.lizhi.lzauthorize.network.reqresp.ITReqRespLKitPhoneCodeRegister;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;

public class ITLKitPhoneCodeRegisterScene extends ITNetSceneBase implements ResponseHandle {

	public ITReqRespLKitPhoneCodeRegister reqResp = new ITReqRespLKitPhoneCodeRegister();

	private String lang;
	private String phone;
	private String code;
	private String name;
	private String country;
	/**
	 * Spelled provice here and on the request; the two names have to match for the assignment in
	 * dispatch.
	 */
	private String provice;
	private String city;
	private int gender;
	private long birthDay;
	/**
	 * Kept as the ByteString reference passed in.
	 */
	private ByteString portrait;
	private String smId;
	private int platform;
	private int network;
	private LKitPassport.StructLKitBindPlatform bindPlatform;

	/**
	 * Parameter order matters: several neighbouring parameters share the type String, or the type
	 * int, so swapped arguments still compile.
	 */
	public ITLKitPhoneCodeRegisterScene(
			String lang,
			String phone,
			String code,
			String name,
			String country,
			String provice,
			String city,
			int gender,
			long birthDay,
			ByteString portrait,
			String smId,
			int platform,
			int network,
			LKitPassport.StructLKitBindPlatform bindPlatform) {
		this.lang = lang;
		this.phone = phone;
		this.code = code;
		this.name = name;
		this.country = country;
		this.provice = provice;
		this.city = city;
		this.gender = gender;
		this.birthDay = birthDay;
		this.portrait = portrait;
		this.smId = smId;
		this.platform = platform;
		this.network = network;
		this.bindPlatform = bindPlatform;
	}

	@Override
	public int dispatch() {
		ITRequestLKitRegister req = (ITRequestLKitRegister) reqResp.getRequest();
		req.lang = lang;
		req.phone = phone;
		req.code = code;
		req.name = name;
		req.country = country;
		req.provice = provice;
		req.city = city;
		req.gender = gender;
		req.birthDay = birthDay;
		req.portrait = portrait;
		req.smId = smId;
		req.platform = platform;
		req.network = network;
		req.bindPlatform = bindPlatform;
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
		return 120 * 1000;
	}

}
