/*
 * Persists the signed-in user's token, user id, login type, third-party login data, nickname,
 * photo and mobile number in the "user" preferences file through SPUtils. Each static method
 * fetches the store again, so the class holds no state of its own. String getters pass "" as the
 * default, so a missing value reads as empty rather than null. Removing the token also removes the
 * user id, while the other keys are left in place.
 */
package com.cyrivan.commonlib.sp;

import android.support.annotation.NonNull;

import com.blankj.utilcode.util.SPUtils;

public class UserSp {

    /**
     * Name of the preferences file shared by every method here.
     */
    private static final String SP_NAME = "user";
    /**
     * Stored key strings; changing one leaves values saved under the old key unread.
     */
    private static final String TOKEN = "Token";
    private static final String THREE_TYPE = "three_type";
    private static final String THREE_ID = "three_id";
    private static final String THREE_UUID = "three_uuid";
    private static final String TYPE = "type";
    private static final String USER_ID = "user_id";
    private static final String NICK = "nick";
    private static final String PHOTO = "photo";
    private static final String USER_MOBILE = "mobile";


    public static String getPhoto() {
        return SPUtils.getInstance(SP_NAME).getString(PHOTO, "");
    }

    public static void setPhoto(String photo) {
        SPUtils.getInstance(SP_NAME).put(PHOTO, photo);
    }

    public static void setNick(String nick) {
        SPUtils.getInstance(SP_NAME).put(NICK, nick);
    }

    public static String getNick() {
        return SPUtils.getInstance(SP_NAME).getString(NICK, "");
    }

    //获取Token
    public static String getToken() {
        return SPUtils.getInstance(SP_NAME).getString(TOKEN, "");
    }

    //获取第三方id
    public static String getThreeId() {
        return SPUtils.getInstance(SP_NAME).getString(THREE_ID, "");
    }

    /**
     * 获取第三方UUID
     */
    public static String getThreeUuid() {
        return SPUtils.getInstance(SP_NAME).getString(THREE_UUID, "");
    }

    /**
     * 设置登录类型
     */
    public static void setType(int type) {
        // Stored as an int, unlike the third-party type, which is a separate string key.
        SPUtils.getInstance(SP_NAME).put(TYPE, type);
    }

    public static int getType() {
        return SPUtils.getInstance(SP_NAME).getInt(TYPE);
    }

    /**
     * 设置第三方UUID
     */
    public static void setThreeUuid(String threeUuid) {
        SPUtils.getInstance(SP_NAME).put(THREE_UUID, threeUuid);
    }


    //保存第三方id
    public static void setThreeId(@NonNull String threeId) {
        // @NonNull is only an annotation and does not stop a null at run time.
        SPUtils.getInstance(SP_NAME).put(THREE_ID, threeId);
    }

    //获取第三方登录的类型
    public static String getThreeType() {
        return SPUtils.getInstance(SP_NAME).getString(THREE_TYPE, "");
    }

    //清除第三方登录的类型
    public static void clearThreeType() {
        // Deletes the key, after which getThreeType returns "".
        SPUtils.getInstance(SP_NAME).remove(THREE_TYPE);
    }

    //保存第三方登录的类型
    public static void setThreeType(@NonNull String type) {
        SPUtils.getInstance(SP_NAME).put(THREE_TYPE, type);
    }

    //保存Token
    public static void setToken(@NonNull String token) {
        SPUtils.getInstance(SP_NAME).put(TOKEN, token);
    }

    //移除Token
    public static void removeToken() {
        // Clears the user id as well, so no user id is left behind once the token is gone.
        SPUtils.getInstance(SP_NAME).remove(TOKEN);
        removeUserId();
    }

    //保存用户的userId
    public static void setUserId(@NonNull String userId) {
        SPUtils.getInstance(SP_NAME).put(USER_ID, userId);
    }

    //移除用户的userId
    public static void removeUserId() {
        SPUtils.getInstance(SP_NAME).remove(USER_ID);
    }

    //获取用户的userId
    public static String getUserId() {
        return SPUtils.getInstance(SP_NAME).getString(USER_ID, "");
    }

    /**
     * 保存手机号码
     */
    public static void saveUserMobile(@NonNull String mobile) {
        SPUtils.getInstance(SP_NAME).put(USER_MOBILE, mobile);
    }

    /**
     * 获取手机号码
     */
    public static String getUserMobile() {
        return SPUtils.getInstance(SP_NAME).getString(USER_MOBILE, "");
    }

    /**
     * 移除手机号码
     */
    public static void removeUserMobile() {
        SPUtils.getInstance(SP_NAME).remove(USER_MOBILE);
    }
}
