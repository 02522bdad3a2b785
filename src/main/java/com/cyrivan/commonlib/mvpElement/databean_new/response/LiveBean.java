/*
 * Holds one live session's data as private fields, each with a getter and setter, plus three
 * public fields that also have accessors. It implements Serializable, and every field is a String,
 * int or boolean, so the whole object can pass through Java serialization. Its only logic is
 * compareTo, which orders instances by startTime so that a sort puts the greatest startTime string
 * first.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;

/**
 * Beans with the same startTime compare as 0, so a sorted set ordered this way keeps only one of
 * them.
 */
public class LiveBean implements Serializable, Comparable<LiveBean> {

    /**
     * onLinePeople and falseOnlinePerNum are separate ints; no getter adds or mixes them.
     */
    private int onLinePeople;//在线人数
    private String uuid; // 直播ID
    private String userId; // 用户ID
    private String createTime;// 创建时间
    private String updateTime;// 修改时间
    private String creator;// 创建人ID
    private String modifier;// 修改人ID
    private String liveTitle;// 直播标题
    private String starUuid;// 明星Id
    private String starName;// 明星名称
    private String endTime;// 结束时间
    private String selectStarArry; // 推荐明星
    private String selectStarIdArry; // 推荐明星id
    private String startTime;// 开始时间
    /**
     * liveMax, liveGood, liveMaxreply, liveMaxshare and liveMaxcheck are plain ints with no range
     * checks, and each reads 0 until set.
     */
    private int liveMax;
    private int liveGood;
    private int liveMaxreply;
    private int liveMaxshare;
    private int liveMaxcheck;
    private String liveUrl;
    private String openTime;// 开放时间
    private String affiche;// 通知
    private String photo;// 头像

    /**
     * state and showState are held separately, so setting one does not update the other.
     */
    private int state; // 状态
    private String showState; // 展示状态

    private String chartroomId; // 聊天室ID

    /**
     * An accessor may sit before its field, because Java resolves titleUrl regardless of
     * declaration order.
     */
    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    private String titleUrl; // 直播页展示图

    /**
     * publicity is a primitive boolean, so an unset value reads false rather than null.
     */
    private boolean publicity;
    private String publicityId;

    public int getOnLinePeople() {
        return onLinePeople;
    }

    public void setOnLinePeople(int onLinePeople) {
        this.onLinePeople = onLinePeople;
    }

    public boolean isPublicity() {
        return publicity;
    }

    public void setPublicity(boolean publicity) {
        this.publicity = publicity;
    }

    public String getPublicityId() {
        return publicityId;
    }

    public void setPublicityId(String publicityId) {
        this.publicityId = publicityId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getStarUuid() {
        return starUuid;
    }

    public void setStarUuid(String starUuid) {
        this.starUuid = starUuid;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSelectStarArry() {
        return selectStarArry;
    }

    public void setSelectStarArry(String selectStarArry) {
        this.selectStarArry = selectStarArry;
    }

    public String getSelectStarIdArry() {
        return selectStarIdArry;
    }

    public void setSelectStarIdArry(String selectStarIdArry) {
        this.selectStarIdArry = selectStarIdArry;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getLiveMax() {
        return liveMax;
    }

    public void setLiveMax(int liveMax) {
        this.liveMax = liveMax;
    }

    public int getLiveGood() {
        return liveGood;
    }

    public void setLiveGood(int liveGood) {
        this.liveGood = liveGood;
    }

    public int getLiveMaxreply() {
        return liveMaxreply;
    }

    public void setLiveMaxreply(int liveMaxreply) {
        this.liveMaxreply = liveMaxreply;
    }

    public int getLiveMaxshare() {
        return liveMaxshare;
    }

    public void setLiveMaxshare(int liveMaxshare) {
        this.liveMaxshare = liveMaxshare;
    }

    public int getLiveMaxcheck() {
        return liveMaxcheck;
    }

    public void setLiveMaxcheck(int liveMaxcheck) {
        this.liveMaxcheck = liveMaxcheck;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    /**
     * publishTime has only these accessors, and compareTo orders by startTime, not by this field.
     */
    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    private String publishTime;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getShowState() {
        return showState;
    }

    public void setShowState(String showState) {
        this.showState = showState;
    }

    public String getChartroomId() {
        return chartroomId;
    }

    public void setChartroomId(String chartroomId) {
        this.chartroomId = chartroomId;
    }

    public String getAffiche() {
        return affiche;
    }

    public void setAffiche(String affiche) {
        this.affiche = affiche;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * These three fields are public and also have getters and setters; both routes read and write
     * the same field, so direct writes are seen by the getters.
     */
    public int falseOnlinePerNum;
    /**
     * messageInterval is an int with no unit or lower bound checked here.
     */
    public int messageInterval;

    public String userName;

    public int getFalseOnlinePerNum() {
        return falseOnlinePerNum;
    }

    public void setFalseOnlinePerNum(int falseOnlinePerNum) {
        this.falseOnlinePerNum = falseOnlinePerNum;
    }

    public int getMessageInterval() {
        return messageInterval;
    }

    public void setMessageInterval(int messageInterval) {
        this.messageInterval = messageInterval;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    // 降序
    @Override
    public int compareTo(LiveBean liveBean) {
        // Compares the other bean's startTime with this one's, which reverses natural order. For
        // example, with this at "A" and the other at "B", "B".compareTo("A") is positive, so this
        // sorts after the other and larger strings come first. Comparison goes by String
        // characters, so it follows time order only when every startTime uses the same fixed-width
        // layout. Both startTime values must be non-null, since compareTo is called on one and
        // given the other.
        return liveBean.getStartTime().compareTo(this.getStartTime());
    }
}
