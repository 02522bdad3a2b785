/*
 * Wraps a SessionStorage and gives typed access to the current user's key-value entries, each
 * addressed by one of the integer ID constants and read or written through the storage's getValue
 * and setValue. Login and logout go through setSessionUid and reset, which update the stored uid
 * and then notify an optional OnSessionUserChangedListener. Most per-user accessors first check
 * hasSession and fall back to a neutral default when no user is logged in. The account and
 * active-uid queries read the session table directly, so they need the SqliteDB constructor; the
 * file-path constructor leaves mDb null.
 */
package com.dorvinia.cylavik.sdk.platformtools.db.storage.session;

import android.database.Cursor;
import android.util.Base64;

import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.db.BuildTable;
import com.dorvinia.cylavik.sdk.platformtools.db.SqliteDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SessionDBHelper {
	
	/**
	 * Null when built from a file path; getActiveUid and both getAccountList overloads check it
	 * before querying.
	 */
	private SqliteDB mDb;
	private SessionStorage session;
	private BuildTable userInfoBuildTable;

	SessionDBHelper(SqliteDB db) {
		mDb = db;
		session = new SessionStorage(mDb);
	}
	
	SessionDBHelper(String filePath) {
	    session = new SessionStorage(filePath);
	}
	
	public SessionStorage getSessionStorge() {
		return session;
	}
	
	/**
	 * 获取session uid。
	 * 
	 * @return
	 */
	public long getSessionUid() {
		return session.getSessionUid();
	}
	
	/**
	 * 判断当前是否有session
	 * 
	 * @return
	 */
	public boolean hasSession() {
		return session.hasSession();
	}

	/**
	 * 设置session
	 * 
	 * @param uid
	 *            目前session的uid, 即当前登录的uid。
	 */
	public synchronized void setSessionUid(long uid) {
		// Storage is updated before the listener runs, so the listener sees the new uid through
		// getSessionUid; being synchronized with reset, a login and a logout on the same helper
		// cannot interleave.
		session.setSessionUid(uid);
		if (mOnSessionUserChangedListener != null) {
			mOnSessionUserChangedListener.onSessionUserLogin(uid);
		}
	}

	public static final int SNS_STATE_NONE = 0;
	public static final int SNS_STATE_AUDIT = 1;
	public static final int SNS_STATE_OPEN = 2;
	public static final int SNS_STATE_CLOSE = 4;

	public static final int RADIO_STATE_NONE = 0;
	public static final int RADIO_STATE_AUDIT = 1;
	public static final int RADIO_STATE_UPDATE = 2;
	/**
	 * RADIO_STATE_MASK covers both the AUDIT and UPDATE bits (1 | 2 = 3).
	 */
	public static final int RADIO_STATE_MASK = 3;
	
	/* 部分常用常量的id */
	public static final int ID_NAME = 2;
	public static final int ID_GENDER = 3;
	public static final int ID_PORTRAIT_LOW_FILE = 4;
	public static final int ID_PORTRAIT_LOW_WIDTH = 5;
	public static final int ID_PORTRAIT_LOW_HEIGHT = 6;
	public static final int ID_PORTRAIT_HIGH_FILE = 7;
	public static final int ID_PORTRAIT_HIGH_WIDTH = 8;
	public static final int ID_PORTRAIT_HIGH_HEIGHT = 9;

	public static final int ID_PASSWORD = 11; // String
	public static final int ID_ACCOUNT = 12; // String

	public static final int ID_SYNCKEY = 13; // String
	public static final int ID_SESSIONKEY = 14; // String

	public static final int ID_COOKIE = 15; // String
	public static final int ID_ACTIVE = 16; // boolean

	public static final int ID_SELECTOR = 17; // int
	public static final int ID_RADIO_STATE = 18; // int
	public static final int ID_FAVOR_STATE = 19; // int

	public static final int ID_MESSAGE_STATE = 20; // int

	public static final int ID_NETWORK = 22; // String

	public static final int ID_SNS_ID = 32; // 开通圈子的id
	public static final int ID_SNS_STATE = 33; // 圈子状态
	public static final int ID_MESSAGE_TOTAL_STATE = 34; // int
	public static final int ID_COLLECT_PROGRAM_TIMESTAMP = 35;
	public static final int ID_IS_PRIVATE_RADIO = 36; // boolean
	public static final int ID_BIRTHDAY = 37;
	public static final int ID_AGE = 38;
	public static final int ID_CONSTELLATION = 39;
	public static final int ID_COUNTRY = 40;
	public static final int ID_PROVINCE = 41;
	public static final int ID_CITY = 42;
	public static final int ID_SIGNATURE = 43;
	public static final int ID_OLD_NAME = 44;
	public static final int ID_YESTERDAY_LISTENER_COUNT = 45;
	public static final int ID_YESTERDAY_PLAY_COUNT = 46;
	public static final int ID_YESTERDAY_COMMENT_COUNT = 47;
	public static final int ID_PHONE_NUMBER = 48;
	public static final int ID_LABEL_STAMP = 49;
	public static final int ID_FIRST_SYNY_FINISH = 53;
	public static final int ID_JOCKEY_LIVE_PERMISSION_STATE = 64; // int，主播直播权限状态：0 Not Apply 1 Not Approve 2
																																//Passed 3 Disabled
	public static final int JOCKEY_LIVE_PERMISSION_STATE_NOT_APPLY = 0;
	public static final int JOCKEY_LIVE_PERMISSION_STATE_NOT_APPROVE = 1;
	public static final int JOCKEY_LIVE_PERMISSION_STATE_PASSED = 2;
	public static final int JOCKEY_LIVE_PERMISSION_STATE_DISABLED = 3;

	public static final int ID_AUTH_STATE = 65;
	
	public static final int ID_TREND_MSG_COUNT = 66; // int
	public static final int ID_TREND_MSG_COVER = 67; // String
	
	public static final int ID_FANS_COUNT = 68;			// 粉丝数
	
	public static final int ID_FOLLOW_COUNT = 69;			// 关注数
	public static final int ID_WAVEBAND 			= 70; // String, 当前用户的波段号
	public static final int ID_VOICE_COUNT = 71; // 用户节目个数
	public static final int ID_PLAYLIST_COUNT = 72; // 用户的专辑个数
	
	public static final int ID_LIKE_VOICE_COUNT = 73; // 喜欢的声音数
	public static final int ID_BOUGHT_VOICE_COUNT = 74; // 购买的声音数
	public static final int ID_AVAILABLE_INTEGRAL		= 75;   //可用积分
	public static final int ID_CAN_TAKE_INTEGRAL		= 76;		// 可领取荔枝积分


	public static final int ID_STRANGER_CHAT_EXTENDED_FUNCTION_TIMESTAMP = 1004;
	public static final int ID_FRIEND_CHAT_EXTENDED_FUNCTION_TIMESTAMP = 1005; // long
	public static final int ID_QUN_CHAT_EXTENDED_FUNCTION_TIMESTAMP = 1006;


	
	public static final int ID_JOINED_QUNS_TIMESTAMP = 10003;
	public static final int ID_STRANGER_CONVERSATION_CLICK_TIME = 10004; 	// int
	public static final int ID_SOCIAL_SETTINGS_PLAY_WITH_FRIENDS_SWITCH = 10005;	// 一起听开关
	public static final int VALUE_PLAY_WITH_FRIENDS_SWITCH_ON = 0;
	public static final int VALUE_PLAY_WITH_FRIENDS_SWITCH_OFF = 1;

	private OnSessionUserChangedListener mOnSessionUserChangedListener;

	/**
	 * Callbacks run synchronously on the thread calling setSessionUid or reset, while that
	 * helper's lock is held.
	 */
	public interface OnSessionUserChangedListener {
		public void onSessionUserLogin(long uid);
		public void onSessionUserLogout(long uid);
	}

	/**
	 * 获取是否有闪听节目
	 * 
	 * @return
	 */
	public boolean isHasPirvatePodcast() {
		return getValue(ID_IS_PRIVATE_RADIO, false);
	}

	/**
	 * 设置用户退出登录
	 */
	public synchronized void reset() {
		// The uid is read before it is zeroed so the logout listener receives the user that was
		// logged in, not 0.
		long uid = session.getSessionUid();
		session.setSessionUid(0);
		if (mOnSessionUserChangedListener != null) {
			mOnSessionUserChangedListener.onSessionUserLogout(uid);
		}
		
		// The in-memory cache is cleared only when the storage is a ConfigDBStorage; other storage
		// types are left as they are.
		if (session.getStorage() instanceof SessionStorage.ConfigDBStorage) {
			((SessionStorage.ConfigDBStorage)session.getStorage()).caches.clear();
		}
		Ln.d("account storage reset");
	}

	public void setOnSessionUserChangedListener(OnSessionUserChangedListener listener) {
		mOnSessionUserChangedListener = listener;
	}
	


	/**
	 * 判断给定电台id是否当前用户自己的电台id。
	 * 
	 * @param accountRadioId
	 *            给定来判定是否是当前用户自己的电台id。
	 * @return
	 */
	public boolean isMyRadio(long accountRadioId) {
		if (!session.hasSession())
			return false;
		long radioId = 0;
		try {
			// Any RuntimeException from the lookup, such as a ClassCastException when the stored
			// value is not a Long, yields false.
			radioId = getValue(ID_RADIO, 0l);
		} catch (RuntimeException ex) {
			return false;
		}

		return accountRadioId == radioId;

	}

	/**
	 * 获取value数据
	 * 
	 * @param id
	 * @return
	 */
	public <T> T getValue(int id) {
		return session.getStorage().getValue(id);
	}

	/**
	 * T is inferred from defaultValue at the call site, so the stored object must have that type
	 * or the caller's cast fails; the default replaces only a null result, never a stored zero or
	 * empty value.
	 */
	public <T> T getValue(int id, T defaultValue) {
		T v = session.getStorage().getValue(id);
		return v == null ? defaultValue : v;
	}
	
	/**
	 * Reads the entry for the given uid instead of the session uid, without checking hasSession.
	 */
	public <T> T getValueByUId(long uid, int id) {
		return session.getStorage().getValueByUId(uid, id);
	}

	/**
	 * 设置value数据
	 * 
	 * @param id
	 * @param value
	 */
	public <T> void setValue(int id, T value) {
		session.getStorage().setValue(id, value);
	}

	public static final int ID_ALERT_NEW_VERSION_TIME = 27;
	public static final int ID_CUR_VERSION_CODE = 28;
    public static final int ID_UPDATE_NEW_VERSION_TYPE = 26;
	public static final int ID_UPDATE_PLAY_URLS = 30;
	public static final int ID_DEVICE_ID = 24;
	public static final int ID_WATCH_DOG_TIME = 23;
	public static final int ID_HAS_NEW_VERSION_FLAG = 50;
	public static final int ID_HAS_CLICK_NEW_VERSION_FLAG = 51;

	public static final int ID_H5_PARAM_TOKEN = 52;

	public static final int ID_SIGN_TOTAL_DAYS = 54;
	public static final int ID_SIGN_CONTINUE_DAYS = 55;
	public static final int ID_SIGN_LAST_TIME = 56;
	public static final int ID_SIGN_TODAY_STATE = 57;

	public static final int ID_WALLET_COIN = 60;
	public static final int ID_WALLET_LITCHI_BALANCE = 61;
	public static final int ID_WALLET_LITCHI_YESTERDAY_DATA = 62;
	public static final int ID_WALLET_LITCHI_SWITCH = 63;
	public static final int ID_WALLET_LICHI_BEGIN = 100;
	public static final int ID_WALLET_LICHI_ACTION = 100;
	public static final int ID_WALLET_LICHI_END = 150;


	
	public static final int ID_RADIO = 10; // long

	public static final int ID_RONGYUN_TOKEN_MASK = 10001; // int
	public static final int ID_RONGYUN_TOKEN = 10002; // String
	/**
	 * 获取当前有session的uid.
	 */
	public long getActiveUid() {
		if (mDb == null)
			return 0;
		// Matches rows whose ID_ACTIVE entry is 1 and takes the uid of the first match; 0 means no
		// row matched or mDb is absent.
		Cursor cursor = mDb.query("session"//
				, null//
				, "id = " + ID_ACTIVE + " AND "//
						+ "value = 1"//
				, null//
				, null);
		long uid = 0;
		try {
			if (cursor.moveToFirst()) {
				uid = cursor.getLong(cursor
						.getColumnIndex("uid"));
			}
		} catch (Exception e) {
			Ln.e(e);
		} finally {
			// Closed in finally so the cursor is released even when reading the uid column throws.
			cursor.close();
		}
		return uid;
	}

	/**
	 * 获取已经登录过的用户账号列表
	 * 
	 * @return
	 */
	public List<String> getAccountList() {
		List<String> lst = new ArrayList<String>();
		if (mDb == null)
			return lst;
		// Sorted by rowid descending, so rows with larger rowids come first; the loop walks
		// positions 0 to count-1, and a row that fails to read is logged and skipped instead of
		// ending the list.
		Cursor cursor = mDb.query("session", null, "id="
				+ ID_ACCOUNT, null, "rowid DESC");
		int count = cursor.getCount();
		try {
			for (int i = -1; ++i < count;) {
				try {
					if (cursor.moveToPosition(i))
						lst.add(cursor.getString(cursor
								.getColumnIndex("value")));
				} catch (Exception e) {
					Ln.e(e);
				}
			}
		} finally {
			cursor.close();
		}
		return lst;
	}

	public List<String> getAccountList(int thirdPartyId) {
		List<String> lst = new ArrayList<String>();
		if (mDb == null)
			return lst;
		// Keeps accounts whose uid has no ID_NETWORK row with a different value: for thirdPartyId
		// 2, uid 5 with network 2 and uid 7 with no network row are kept, while uid 6 with network
		// 3 is dropped.
		String sql = String
				.format("SELECT "
						+ "value"
						+ " FROM %s WHERE id = %d AND uid NOT IN "
						+ "(SELECT uid FROM %s WHERE id = %d AND value != %d)",
						"session", ID_ACCOUNT,
						"session", ID_NETWORK, thirdPartyId);
		Cursor cursor = mDb.rawQuery(sql, null);
		int count = cursor.getCount();
		try {
			for (int i = -1; ++i < count;) {
				try {
					if (cursor.moveToPosition(i))
						lst.add(cursor.getString(cursor
								.getColumnIndex("value")));
				} catch (Exception e) {
					Ln.e(e);
				}
			}
		} finally {
			cursor.close();
		}
		return lst;
	}

	/**
	 * 获取消息的状态
	 * 
	 * @return
	 */
	public int getMsgState() {
		// Per-user getters like this return a fixed default, and setters do nothing, while no
		// session exists.
		if (!session.hasSession())
			return 0;
		else
			return getValue(ID_MESSAGE_STATE, 0);
	}

	/**
	 * 设置消息的状态
	 */
	public void setMsgState(int value) {
		if (!session.hasSession())
			return;
		else
			setValue(ID_MESSAGE_STATE, value);
	}

	/**
	 * 检查应用是否有新版本标记
	 * 
	 * @return
	 */
	public boolean hasNewVersion() {
		// Any positive stored flag counts as a new version; a missing entry reads as 0 and returns
		// false.
		return getValue(ID_HAS_NEW_VERSION_FLAG, 0) > 0 ? true : false;
	}

	public String getH5ParamToken() {
		if (!session.hasSession())
			return null;
		else
			return getValue(ID_H5_PARAM_TOKEN, null);
	}

	public void setH5ParamToken(String token) {
		if (!session.hasSession())
			return;
		else
			setValue(ID_H5_PARAM_TOKEN, token);
	}

	public void setFirstSycnFinish() {
		if (!session.hasSession())
			return;
		else
			setValue(ID_FIRST_SYNY_FINISH, 1);
	}

	public boolean isFirstSycnFinish() {
		if (!session.hasSession())
			return false;
		else
			return getValue(ID_FIRST_SYNY_FINISH, 0) > 0;
	}


	public boolean getTodaySignStates() {
		if (!session.hasSession())
			return false;
		else
			return getValue(ID_SIGN_TODAY_STATE, false);
	}

	public int getWalletCoin() {
		if (!session.hasSession())
			return 0;
		else
			return getValue(ID_WALLET_COIN, 0);
	}

	public void setWalletCoin(int coin) {
		if (session.hasSession())
			setValue(ID_WALLET_COIN, coin);
	}

	public int getWalletBalance() {
		if (!session.hasSession())
			return 0;
		else
			return getValue(ID_WALLET_LITCHI_BALANCE, 0);
	}

	public int getWalletYesterdaydData() {
		if (!session.hasSession())
			return 0;
		else
			return getValue(ID_WALLET_LITCHI_YESTERDAY_DATA, 0);
	}

	/**
	 * ID_WALLET_LITCHI_SWITCH is a bit field whose 0x1 bit is tested by
	 * isWalletLizhiSwitchPodcastClose and 0x2 bit by isWalletLizhiSwitchLiveClose; this method
	 * needs both bits, so a stored 3 gives true while 1 gives false here but true for the podcast
	 * check, and no session gives true for all three.
	 */
	public boolean isWalletLizhiSwitchClose() {
		if (!session.hasSession())
			return true;
		else
			return (getValue(ID_WALLET_LITCHI_SWITCH, 0) & 0x3) == 0x3;
	}

	public boolean isWalletLizhiSwitchPodcastClose() {
		if (!session.hasSession())
			return true;
		else
			return (getValue(ID_WALLET_LITCHI_SWITCH, 0) & 0x1) == 0x1;
	}

	public boolean isWalletLizhiSwitchLiveClose() {
		if (!session.hasSession())
			return true;
		else
			return (getValue(ID_WALLET_LITCHI_SWITCH, 0) & 0x2) == 0x2;
	}

	/**
	 * Unlike most getters, it skips the hasSession check and reads whatever ID_RADIO holds.
	 */
	public long getRadioId() {
		return getValue(ID_RADIO, 0l);
	}


	public void setNewVersionFlag(boolean value) {

	}

	public void setRongYunToken(String token) {
		Ln.d("SessionStorage setRongYunToken");
		// Picks a random mask from 0 to 126, stores it under ID_RONGYUN_TOKEN_MASK, XORs every
		// byte of the token with it and stores the Base64 text under ID_RONGYUN_TOKEN;
		// getRongYunToken reverses these steps, so the two entries must be written together, both
		// sides use the platform default charset, and token must not be null.
		int size = 127;
		Random rand = new Random();
		int mask = rand.nextInt(size);
		setValue(ID_RONGYUN_TOKEN_MASK, mask);
		byte[] data = token.getBytes();
		for (int i = 0; i < data.length; i++) {
			data[i] ^= mask;
		}
		token = Base64.encodeToString(data, Base64.DEFAULT);
		setValue(ID_RONGYUN_TOKEN, token);
	}

	public String getRongYunToken() {
		if (!session.hasSession())
			return null;
		String token = getValue(ID_RONGYUN_TOKEN);
		// An empty or missing stored token yields null instead of being decoded.
		if (!TextUtils.isEmpty(token)) {
			int mask = getValue(ID_RONGYUN_TOKEN_MASK, 0);
			byte[] data = Base64.decode(token, Base64.DEFAULT);
			for (int i = 0; i < data.length; i++) {
				data[i] ^= mask;
			}
			token = new String(data);
			Ln.d("SessionStorage getRongYunToken");
		} else {
			token = null;
		}
		return token;
	}

	/**
	 * 获取小喇叭点击的时间，未记录时以当前时间记录
	 *
	 * @return
	 */
	public int getStrangerConversationClickTime() {
		// 0 marks an unset time: the first call stores the current time in epoch seconds cast to
		// int and returns it, so later calls return that same value.
		int clickTime = getValue(ID_STRANGER_CONVERSATION_CLICK_TIME, 0);
		if (clickTime == 0) {
			clickTime = (int)(System.currentTimeMillis()/1000);
			setStrangerConversationClickTime(clickTime);
		}
		return clickTime;
	}

	public void setStrangerConversationClickTime(int clickTime) {
		setValue(ID_STRANGER_CONVERSATION_CLICK_TIME, clickTime);
	}
	
	public int getTrendMsgCount(long userId) {
		if (!session.hasSession())
			return 0;
		// A missing count reads as 0; otherwise the entry is fetched a second time and unboxed to
		// int as the result.
		if(getValueByUId(userId, ID_TREND_MSG_COUNT) == null)
			return 0;
		return getValueByUId(userId, ID_TREND_MSG_COUNT);
	}
	
	public String getTrendMsgCover(long userId) {
		if (!session.hasSession())
			return "";
		// Unlike the no-session case, which returns an empty string, a missing cover for a
		// logged-in session returns null.
		return getValueByUId(userId, ID_TREND_MSG_COVER);
	}

}
