/*
 * Couples the ITRequestLKitRegister request with the phone-code-register response and reports op
 * code 8708 to the base class. ITLKitPhoneCodeRegisterScene keeps one instance, copies its profile
 * fields into the request and dispatches it.
 */
package com.dorvinia.lizhi.lzauthorize.network.reqresp;

import com.dorvinia.lizhi.lzauthorize.network.clientpackets.ITRequestLKitRegister;
import com.dorvinia.lizhi.lzauthorize.network.serverpackets.ITResponseLKitPhoneCodeRegister;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLKitPhoneCodeRegister extends ITReqRespBase {

	/**
	 * Created together in the constructor; the request type is ITRequestLKitRegister while the
	 * response type is the phone-code-specific class.
	 */
	private ITRequestLKitRegister req;
	private ITResponseLKitPhoneCodeRegister resp;

	public ITReqRespLKitPhoneCodeRegister() {
		req = new ITRequestLKitRegister();
		resp = new ITResponseLKitPhoneCodeRegister();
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
     * Typed view of the response, cast from what the base returns.
     */
    @Override
	public ITResponseLKitPhoneCodeRegister getResponse() {
		return (ITResponseLKitPhoneCodeRegister) super.getResponse();
	}

	@Override
	public int getOP() {
		return 8708;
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
