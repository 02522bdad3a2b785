/*
 * Sends one access-user-info request for a single lizhiId and passes the result on to the
 * inherited mEnd. The constructor only stores the id; dispatch copies it into the request held by
 * reqResp and hands reqResp plus this scene, as response handler, to the base dispatch. onResponse
 * then forwards the error type, code and message.
 */
package com.dorvinia.lizhi.lzauthorize.network.scene;

import com.dorvinia.lizhi.lzauthorize.network.clientpackets.ITRequestLKitAccessUserInfo;
import com.dorvinia.lizhi.lzauthorize.network.reqresp.ITReqRespLKitAccessUserInfo;
import com.dorvinia.cylavik.itnet.network.ITReqResp;
import com.dorvinia.cylavik.itnet.network.ResponseHandle;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

public class ITLKitAccessUserInfoScene extends ITNetSceneBase implements ResponseHandle {

	/**
	 * Public, and created along with the scene, so each scene has its own request/response pair.
	 */
	public ITReqRespLKitAccessUserInfo reqResp = new ITReqRespLKitAccessUserInfo();
    private long lizhiId;

    public ITLKitAccessUserInfoScene(long lizhiId){
        this.lizhiId = lizhiId;
	}

	@Override
	public int dispatch() {
		ITRequestLKitAccessUserInfo req = (ITRequestLKitAccessUserInfo) reqResp.getRequest();
		// The request is logged before lizhiId is assigned, so the log shows the request as it
		// stood before this dispatch.
		Ln.d("LzLive_LZAuthorize dispatch req ",req);
        req.lizhiId = lizhiId;
		return dispatch(reqResp, this);
	}

	@Override
	public void onResponse(int type, int errType, int errCode, String errMsg, ITReqResp reqResp) {
		Ln.d("LzLive_LZAuthorize QueryUserInfoListener errCode=%d, errMsg=%s", errCode, errMsg);
		// The type and reqResp arguments are ignored; only the three error values and this scene
		// are forwarded.
		mEnd.end(errType, errCode, errMsg, this);
	}

	@Override
	public int getOp() {
		return reqResp.getOP();
	}

	@Override
	public long getTimeout() {
		// 120 * 1000 = 120000.
		return 120*1000;
	}

}
