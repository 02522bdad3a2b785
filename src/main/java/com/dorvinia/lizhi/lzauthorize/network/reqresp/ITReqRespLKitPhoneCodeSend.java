/*
 * Pairs the phone-code-send request and response packets with op code 8706 for the base
 * request/response layer. ITLKitPhoneCodeSendScene creates one instance, sets lang, phone, extra
 * and sign on the request, then passes it to the base dispatch.
 */
package com.dorvinia.lizhi.lzauthorize.network.reqresp;

import com.dorvinia.lizhi.lzauthorize.network.clientpackets.ITRequestLKitPhoneCodeSend;
import com.dorvinia.lizhi.lzauthorize.network.serverpackets.ITResponseLKitPhoneCodeSend;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLKitPhoneCodeSend extends ITReqRespBase {

	/**
	 * Built once per instance; getRequestImpl returns this same object, so its fields keep
	 * whatever the last dispatch wrote.
	 */
	private ITRequestLKitPhoneCodeSend req;
	private ITResponseLKitPhoneCodeSend resp;

	public ITReqRespLKitPhoneCodeSend() {
		req = new ITRequestLKitPhoneCodeSend();
		resp = new ITResponseLKitPhoneCodeSend();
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
	public ITResponseLKitPhoneCodeSend getResponse() {
		return (ITResponseLKitPhoneCodeSend) super.getResponse();
	}

	/**
	 * 8706 is echoed by the scene's getOp.
	 */
	@Override
	public int getOP() {
		return 8706;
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
