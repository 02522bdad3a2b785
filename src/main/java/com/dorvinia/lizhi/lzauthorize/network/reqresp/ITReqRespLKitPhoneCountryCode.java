/*
 * Wraps the phone-country-code request and response packets for the base request/response class
 * and reports op code 8705. ITLKitPhoneCountryCodeScene owns one instance and sets only the lan
 * field before dispatching.
 */
package com.dorvinia.lizhi.lzauthorize.network.reqresp;

import com.dorvinia.lizhi.lzauthorize.network.clientpackets.ITRequestLKitPhoneCountryCode;
import com.dorvinia.lizhi.lzauthorize.network.serverpackets.ITResponseLKitPhoneCountryCode;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLKitPhoneCountryCode extends ITReqRespBase {

	/**
	 * The request and response objects live as long as this instance and are not rebuilt between
	 * calls.
	 */
	private ITRequestLKitPhoneCountryCode req;
	private ITResponseLKitPhoneCountryCode resp;

	public ITReqRespLKitPhoneCountryCode() {
		req = new ITRequestLKitPhoneCountryCode();
		resp = new ITResponseLKitPhoneCountryCode();
	}
	@Override
	protected ITClientPacket getRequestImpl() {
			return req;
		}

	@Override
	protected ITServerPacket getResponseImpl() {
		return resp;
	}

    /**
     * Returns the response cast to its concrete type; a mismatch from the base throws
     * ClassCastException.
     */
    @Override
	public ITResponseLKitPhoneCountryCode getResponse() {
		return (ITResponseLKitPhoneCountryCode) super.getResponse();
	}

	@Override
	public int getOP() {
		return 8705;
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
