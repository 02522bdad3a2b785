/*
 * Scene whose response arrives as a server push: loadPushRespData marks the scene as pushed and
 * feeds the raw bytes straight into the subclass's response packet.
 */
package com.dorvinia.cylavik.network.basecore;

import com.dorvinia.cylavik.network.scene.serverpackets.ITServerPacket;

/**
 * 推送类场景，直接加载服务端推送的响应数据
 */
@Deprecated
public abstract class ITNetPushSceneBase extends ITNetSceneBase {
	
	protected boolean isPushScene = false;
	
	public ITNetPushSceneBase(ITReqRespBase respBase) {
        setReqResp(respBase);
	}
	
	protected abstract ITServerPacket getResponse();

	/**
	 * getResponse() must return a non-null packet here; the flag is set before reading, so it
	 * stays true even if read throws.
	 */
	public void loadPushRespData(byte[] data) {
		isPushScene = true;
		getResponse().read(data);
	}

	public boolean isPushScene() {
		return isPushScene;
	}
}
