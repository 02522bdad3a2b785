/*
 * Binds one access-user-info request packet and one response packet to the shared request/response
 * base and reports op code 8709 for them. ITLKitAccessUserInfoScene owns an instance, writes
 * lizhiId into the request in dispatch and reads getOP for its own getOp.
 */
package com.dorvinia.lizhi.lzauthorize.network.reqresp;

import com.dorvinia.lizhi.lzauthorize.network.clientpackets.ITRequestLKitAccessUserInfo;
import com.dorvinia.lizhi.lzauthorize.network.serverpackets.ITResponseLKitAccessUserInfo;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLKitAccessUserInfo extends ITReqRespBase {

	/**
	 * Both packets are built once in the constructor and never replaced, so every dispatch through
	 * the same instance reuses them.
	 */
	private ITRequestLKitAccessUserInfo req;
	private ITResponseLKitAccessUserInfo resp;

	public ITReqRespLKitAccessUserInfo() {
		req = new ITRequestLKitAccessUserInfo();
		resp = new ITResponseLKitAccessUserInfo();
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
     * Narrows the return type by casting the base result, so callers need no cast of their own.
     */
    @Override
	public ITResponseLKitAccessUserInfo getResponse() {
		return (ITResponseLKitAccessUserInfo) super.getResponse();
	}

	@Override
	public int getOP() {
		return 8709;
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
