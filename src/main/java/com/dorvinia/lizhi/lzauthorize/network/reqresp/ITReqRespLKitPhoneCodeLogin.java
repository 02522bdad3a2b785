/*
 * Supplies the generic ITRequestLKitLogin and ITResponseLKitLogin packets for the phone-code login
 * call under op code 8707. ITLKitPhoneCodeLoginScene holds one instance and fills seven request
 * fields before dispatch.
 */
package com.dorvinia.lizhi.lzauthorize.network.reqresp;

import com.dorvinia.lizhi.lzauthorize.network.clientpackets.ITRequestLKitLogin;
import com.dorvinia.lizhi.lzauthorize.network.serverpackets.ITResponseLKitLogin;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLKitPhoneCodeLogin extends ITReqRespBase {

	private ITRequestLKitLogin req;
	private ITResponseLKitLogin resp;

	public ITReqRespLKitPhoneCodeLogin() {
		req = new ITRequestLKitLogin();
		resp = new ITResponseLKitLogin();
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
     * The cast relies on the base returning the ITResponseLKitLogin built in the constructor; any
     * other type throws ClassCastException.
     */
    @Override
	public ITResponseLKitLogin getResponse() {
		return (ITResponseLKitLogin) super.getResponse();
	}

	@Override
	public int getOP() {
		return 8707;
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
