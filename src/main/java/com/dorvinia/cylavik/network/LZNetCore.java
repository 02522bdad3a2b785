/*
 * Deprecated static facade over networking pieces held elsewhere. It exposes the scene queue
 * singleton, the device id and the session database, plus a process-wide flag read and set by the
 * two rcodeAsErr overloads.
 */
package com.dorvinia.cylavik.network;

import com.dorvinia.cylavik.network.basecore.ITNetSceneQueue;
import com.dorvinia.cylavik.sdk.platformtools.MobileUtils;
import com.dorvinia.cylavik.sdk.platformtools.db.SqliteDB;
import com.dorvinia.cylavik.sdk.platformtools.db.storage.session.LzSession;

/**
 * 任务管理类
 * @deprecated
 */
@Deprecated
public class LZNetCore {

	/**
	 * Defaults to false; changed only through rcodeAsErr(boolean).
	 */
	private static boolean sRCodeErr = false;

	public static boolean rcodeAsErr() {
		return sRCodeErr;
	}

	public static void rcodeAsErr(boolean rcodeAsErr) {
		LZNetCore.sRCodeErr = rcodeAsErr;
	}

	public static void init() {}

	public static void clearSceneBufferPool() {}

	public static ITNetSceneQueue getNetSceneQueue() {
		return ITNetSceneQueue.instance();
	}

	public static String getDeviceId() {
		return MobileUtils.getDeviceId();
	}

	/**
	 * Unlike the other members this is an instance method, so a caller needs an LZNetCore object
	 * to reach the session database.
	 */
	public SqliteDB getSQLDB() {
		return LzSession.getSqliteDB();
	}
}
