/*
 * Extends the user profile with the session key and numeric account id of a signed-in session.
 * copy fills the inherited profile fields from another UserInfo and keeps this object's own
 * session data.
 */
package com.dorvinia.lizhi.lzauthorize.bean;

/*SessionKey用户信息对象*/
public class SessionUserInfo extends UserInfo {

    private String sessionKey;  //SessionKey
    private long lizhiId;  //lizhiFM的ID

    /**
     * 构造函数
     */
    public SessionUserInfo() {

    }

    /**
     * 构造函数
     * @param sessionKey  SessionKey
     * @param lizhiId  lizhiFM的ID
     */
    public SessionUserInfo(String sessionKey, long lizhiId) {
        this.sessionKey = sessionKey;
        this.lizhiId = lizhiId;
    }

    /**
     * 获取SessionKey
     * @return SessionKey
     */
    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * 获取LizhiFM的ID
     * @return lizhiFM的ID
     */
    public long getLizhiId() {
        return lizhiId;
    }

    /**
     * 设置LizhiFM的ID
     * @param lizhiId lizhiFM的ID
     */
    public void setLizhiId(long lizhiId) {
        this.lizhiId = lizhiId;
    }


    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * Copies uid, city, channel, birthday, name, country, gender, portrait, provice and the
     * phone-binding flag from the given profile. sessionKey and lizhiId are left as they were, so
     * they must be set separately. A null argument throws NullPointerException at the first
     * getter.
     */
    public void copy(UserInfo userInfo) {
        setUid(userInfo.getUid());
        setCity(userInfo.getCity());
        setChannel(userInfo.getChannel());
        setBirthday(userInfo.getBirthday());
        setName(userInfo.getName());
        setCountry(userInfo.getCountry());
        setGender(userInfo.getGender());
        setPortrait(userInfo.getPortrait());
        setProvice(userInfo.getProvice());
        setBindPhone(userInfo.isBindPhone());
    }

    @Override
    public String toString() {
        return "SessionUserInfo{"
                + "sessionKey='" + sessionKey + '\''
                + ", lizhiId='" + lizhiId + '\''
                +super.toString()+"}";
    }
}
