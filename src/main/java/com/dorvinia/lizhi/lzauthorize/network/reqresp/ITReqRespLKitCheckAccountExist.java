/*
 * Ties the check-account-exist request and response packets to the base request/response machinery
 * under op code 8711. ITLKitCheckAccountExistScene creates one per scene, fills lang and phone on
 * the request, then dispatches it.
 */
package com.dorvinia.lizhi.lzauthorize.network.reqresp;

import com.dorvinia.lizhi.lzauthorize.network.clientpackets.ITRequestLKitCheckAccountExist;
import com.dorvinia.lizhi.lzauthorize.network.serverpackets.ITResponseLKitCheckAccountExist;
import com.dorvinia.cylavik.network.basecore.ITReqRespBase;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

public class ITReqRespLKitCheckAccountExist extends ITReqRespBase {

	/**
	 * Single request and response instances per object; getRequestImpl and getResponseImpl hand
	 * out these same references on each call.
	 */
	private ITRequestLKitCheckAccountExist req;
	private ITResponseLKitCheckAccountExist resp;

	public ITReqRespLKitCheckAccountExist() {
		req = new ITRequestLKitCheckAccountExist();
		resp = new ITResponseLKitCheckAccountExist();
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
	public ITResponseLKitCheckAccountExist getResponse() {
		return (ITResponseLKitCheckAccountExist) super.getResponse();
	}

	/**
	 * 8711 is also what the owning scene returns from getOp.
	 */
	@Override
	public int getOP() {
		return 8711;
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
