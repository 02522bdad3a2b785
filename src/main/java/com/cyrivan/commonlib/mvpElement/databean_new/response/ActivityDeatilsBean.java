/*
 * Serializable details of one live activity, held in public fields that also each have a plain
 * getter and setter. The sample above lists snake_case keys while the fields are camelCase. A few
 * fields whose sample values are null or empty are typed Object.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;

public class ActivityDeatilsBean implements Serializable {

    /**
     * false_online_per_num : 4
     * uuid : 224d5ed24bb403ba2c81ae7c8025164d
     * create_time : 2019-06-10 15:59:22
     * update_time : 2019-06-10 15:59:22
     * star_uuid : null
     * star_name :
     * end_time : 2019-06-10 18:00:00
     * select_star_arry :
     * select_star_id_arry :
     * start_time : 2019-06-10 18:00:00
     * live_max : 4
     * live_good : 0
     * live_maxreply : 0
     * live_maxshare : 0
     * live_maxcheck : 0
     * live_url : null
     * open_time :
     * publish_time : null
     * state : 0
     * chartroom_id : KwBjwdvqyjsPY5XguhE6591560153653
     * affiche :
     */

    public int falseOnlinePerNum;
    public String userName;
    /**
     * onLinePeople and falseOnlinePerNum are separate counts; nothing here combines them.
     */
    public int onLinePeople;
    public String photo;
    public String showState;
    public String uuid;
    public String createTime;
    public String updateTime;
    public String creator;
    public String modifier;
    public String liveTitle;
    public String starUuid;
    public String starName;
    public String endTime;
    /**
     * Object because the sample value is an empty string; its runtime type depends on what the
     * parser produced.
     */
    public Object selectStarArry;
    public Object selectStarIdArry;
    public String startTime;
    /**
     * The live counters are plain ints that read as 0 when never set.
     */
    public int liveMax;
    public int liveGood;
    public int liveMaxreply;
    public int liveMaxshare;
    public int liveMaxcheck;
    /**
     * Object like publishTime, since both are null in the sample; cast only after checking the
     * type.
     */
    public Object liveUrl;
    public String openTime;
    public Object publishTime;
    public int state;
    public String chartroomId;
    public String affiche;
    public String titleUrl;
    public String userId;
    public int messageInterval;

    /**
     * Each accessor below only reads or writes its field, with no check or conversion; since the
     * fields are public, direct access has the same effect.
     */
    public int getFalseOnlinePerNum() {
        return falseOnlinePerNum;
    }

    public void setFalseOnlinePerNum(int falseOnlinePerNum) {
        this.falseOnlinePerNum = falseOnlinePerNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns 0 when unset, as int fields default to 0.
     */
    public int getOnLinePeople() {
        return onLinePeople;
    }

    public void setOnLinePeople(int onLinePeople) {
        this.onLinePeople = onLinePeople;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getShowState() {
        return showState;
    }

    public void setShowState(String showState) {
        this.showState = showState;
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

    /**
     * Strings may be null; accessors never substitute a default.
     */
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

    /**
     * Returns the raw Object; callers must check its type before casting.
     */
    public Object getSelectStarArry() {
        return selectStarArry;
    }

    public void setSelectStarArry(Object selectStarArry) {
        this.selectStarArry = selectStarArry;
    }

    /**
     * Same untyped value as the name array; this class does not keep the two in step.
     */
    public Object getSelectStarIdArry() {
        return selectStarIdArry;
    }

    public void setSelectStarIdArry(Object selectStarIdArry) {
        this.selectStarIdArry = selectStarIdArry;
    }

    /**
     * Times are kept as plain strings with no parsing here.
     */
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

    /**
     * Returns whatever was stored, which may be null as in the sample.
     */
    public Object getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(Object liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    /**
     * Untyped like liveUrl; may be null.
     */
    public Object getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Object publishTime) {
        this.publishTime = publishTime;
    }

    public int getState() {
        return state;
    }

    /**
     * Any int is accepted; the sample shows 0.
     */
    public void setState(int state) {
        this.state = state;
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

    /**
     * titleUrl and userId are not in the sample above but are read like the rest.
     */
    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns 0 if never set.
     */
    public int getMessageInterval() {
        return messageInterval;
    }

    public void setMessageInterval(int messageInterval) {
        this.messageInterval = messageInterval;
    }
}
