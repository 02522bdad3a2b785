/*
 * Binds the verify-phone-code request and response packets to the base request/response class
 * under op code 8712. ITLKitVerifyPhoneCodeScene keeps one instance, writes lang, phone and code
 * into its request, then dispatches.
 */
package com.dorvinia.lizhi.lzauthorize.network.reqresp;

import com.dorvinia.lizhi.lzauthorize.network.clientpackets.ITRequestLKitVerifyPhoneCode;
import com.dorvinia.lizhi.lzauthorize.network.serverpackets.ITResponseLKitVerifyPhoneCode;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLKitVerifyPhoneCode extends ITReqRespBase {

	/**
	 * One request and one response per instance, created in the constructor and returned unchanged
	 * by the two impl getters.
	 */
	private ITRequestLKitVerifyPhoneCode req;
	private ITResponseLKitVerifyPhoneCode resp;

	public ITReqRespLKitVerifyPhoneCode() {
		req = new ITRequestLKitVerifyPhoneCode();
		resp = new ITResponseLKitVerifyPhoneCode();
	}
	@Override
	protected ITClientPacket getRequestImpl() {
			return req;
		}

	@Override
	protected ITServerPacket getResponseImpl() {
		return resp;
	}

    @Override
	public ITResponseLKitVerifyPhoneCode getResponse() {
		return (ITResponseLKitVerifyPhoneCode) super.getResponse();
	}

	/**
	 * The scene reports this same value, 8712, as its op.
	 */
	@Override
	public int getOP() {
		return 8712;
	}

	@Override
	public String getUri() {
		return null;
	}

	@Override
	public int reqRespFlag() {
		return 1;
	}

}
