/*
 * Fetches one user's profile by uid over the shared net scene queue and hands it to a single
 * listener as a UserInfo. Callers register with addListener and set a listener with setListener
 * before calling query, because results arrive only through end(), which ignores them when no
 * listener is set. removeListener unregisters from the queue and drops the listener.
 */
package com.dorvinia.lizhi.lzauthorize.usecace;

import com.cylavik.lkit.protocol.LKitPassport;
import com.dorvinia.lizhi.lzauthorize.bean.UserInfo;
import com.dorvinia.lizhi.lzauthorize.network.scene.ITLKitAccessUserInfoScene;
import com.dorvinia.lizhi.lzauthorize.utils.ShowUtil;
import com.dorvinia.cylavik.network.LZNetCore;
import com.dorvinia.cylavik.network.basecore.ITNetSceneBase;
import com.dorvinia.cylavik.network.basecore.ITNetSceneEnd;
import com.dorvinia.cylavik.sdk.platformtools.Ln;

/**
 * 查询用户信息
 */
public class QueryUserInfoCase implements ITNetSceneEnd {

	public interface QueryUserInfoListener {
		void onQueryUserInfoSuccess(UserInfo userInfo);

		void onQueryUserInfoFail();
	}

	private QueryUserInfoListener listener;

	/**
	 * Only sends the request; the result comes back later through end().
	 */
	public void query(long uid) {
		ITLKitAccessUserInfoScene scene = new ITLKitAccessUserInfoScene(uid);
		LZNetCore.getNetSceneQueue().send(scene);
	}

	public void setListener(QueryUserInfoListener listener) {
		this.listener = listener;
	}

	public void addListener() {
		// Uses the same scene type number as removeListener; the two must match for removal to
		// work.
		LZNetCore.getNetSceneQueue().addNetSceneEndListener(8709, this);
	}

	public void removeListener() {
		LZNetCore.getNetSceneQueue().removeNetSceneEndListener(8709, this);
		listener = null;
	}

	@Override
	public void end(int sceneType, int errCode, String errMsg, ITNetSceneBase sceneBase) {
		Ln.d("LzLive_LZAuthorize QueryUserInfoListener errCode=%d, errMsg=%s", errCode, errMsg);

		if (listener == null) {
			return;
		}

		// Success needs both a successful scene and rcode 0; a null response, a missing rcode or a
		// nonzero rcode all fall through to onQueryUserInfoFail.
		if (ShowUtil.isSceneSuccess(sceneType, errCode)) {
			LKitPassport.ResponseLKitAccessUserInfo response = ((ITLKitAccessUserInfoScene) sceneBase).reqResp.getResponse().pbResp;
			if (response != null && response.hasRcode() && response.getRcode() == 0) {
				UserInfo item = new UserInfo();

				item.setUid(response.getUid());
				item.setCity(response.getCity());
				item.setChannel(response.getChannel());
				item.setBirthday(response.getBirthday());
				item.setName(response.getName());
				item.setCountry(response.getCountry());
				item.setGender(response.getGender());
				// Only the file field of the portrait is kept.
				item.setPortrait(response.getPortrait().getFile());
				item.setProvice(response.getProvice());
				item.setBindPhone(response.getIsBindPhone());
				listener.onQueryUserInfoSuccess(item);
				return;
			}
		}

		listener.onQueryUserInfoFail();
	}
}
