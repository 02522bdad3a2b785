/*
 * Resolves an action flag to a permission level by AND-ing it with three masks from the shared
 * AppConfig instance, testing level 3 before 2 before 1.
 */
package com.dorvinia.cylavik.sdk.platformtools.config;

/**
 * 用于在权限处理的工具类
 * 
 */
public class AuthUtils {

	public interface Levels {
		int LEVEL_0 = 0;
		int LEVEL_1 = 1;
		int LEVEL_2 = 2;
		int LEVEL_3 = 3;
	}

	public interface AuthAction {
		int ACTION_1 = 0x0001;
		int ACTION_2 = 0x0002;
		int ACTION_3 = 0x0004;
		int ACTION_4 = 0x0008;
		int ACTION_5 = 0x0010;
		int ACTION_6 = 0x0020;
		int ACTION_7 = 0x0040;
		int ACTION_8 = 0x0080;
		int ACTION_9 = 0x0100;
		int ACTION_10 = 0x0200;
		int ACTION_11 = 0x0400;
		int ACTION_12 = 0x0800;

	}

	/**
	 * 检测是否有权限
	 * 
	 * @return 大于0代表有权限 0代表没有权限
	 */
	static int checkAuthLevel(int action) {
		// Highest level wins: with action 0x0004 set in both the level-3 and level-1 masks, this
		// returns 3; no shared bit at all gives 0.
		if ((AppConfig.getInstance().getAuthConfigLevel_3() & action) > 0) {
			return Levels.LEVEL_3;
		}
		if ((AppConfig.getInstance().getAuthConfigLevel_2() & action) > 0) {
			return Levels.LEVEL_2;
		}
		if ((action & AppConfig.getInstance().getAuthConfigLevel_1()) > 0) {
			return Levels.LEVEL_1;
		}
		return Levels.LEVEL_0;
	}

}
