/*
 * Groups four lists of video-style items under one object. Each list has its own getter and setter
 * pair. The four nested item classes declare the same nine fields, in two slightly different
 * orders. They share no supertype, so an item of one kind cannot go into another kind's list.
 * Nothing here fetches, sorts or checks data: every list and field keeps whatever its setter last
 * stored, and each list stays null until its setter runs.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class ExclusiveBean {


    /**
     * Null until setAnInterviewList is called, because no empty list is created as a default;
     * readers must check for null before iterating.
     */
    private List<AnInterviewListBean> anInterviewList;

    /**
     * Holds VLogListBean items. Like the other three lists, it starts null and has no size limit
     * or ordering rule here.
     */
    private List<VLogListBean> vLogList;

    /**
     * Holds LightVarietyListBean items and follows the same null-until-set rule as the other
     * lists.
     */
    private List<LightVarietyListBean> lightVarietyList;

    /**
     * Holds IdListBean items, which carry the same nine fields as the other item kinds, not only
     * an identifier.
     */
    private List<IdListBean> idList;


    /**
     * Hands back the stored reference, not a copy, so adding or removing items through it changes
     * this bean's own list.
     */
    public List<AnInterviewListBean> getAnInterviewList() {
        return anInterviewList;
    }

    /**
     * Stores the caller's list as is. Passing null clears the field, and later edits to the passed
     * list show through this bean.
     */
    public void setAnInterviewList(List<AnInterviewListBean> anInterviewList) {
        this.anInterviewList = anInterviewList;
    }

    /**
     * Returns the same list object stored by setVLogList, or null if it was never set.
     */
    public List<VLogListBean> getVLogList() {
        return vLogList;
    }

    /**
     * Replaces the whole list reference; no merging with an earlier list takes place.
     */
    public void setVLogList(List<VLogListBean> vLogList) {
        this.vLogList = vLogList;
    }

    /**
     * Returns the stored reference directly, so callers share the list with this bean.
     */
    public List<LightVarietyListBean> getLightVarietyList() {
        return lightVarietyList;
    }

    /**
     * Overwrites any earlier list; items from a previous call are not kept.
     */
    public void setLightVarietyList(List<LightVarietyListBean> lightVarietyList) {
        this.lightVarietyList = lightVarietyList;
    }

    /**
     * Returns null until setIdList has run.
     */
    public List<IdListBean> getIdList() {
        return idList;
    }

    public void setIdList(List<IdListBean> idList) {
        this.idList = idList;
    }

    /**
     * Item kind for anInterviewList. It is a plain holder with no logic beyond field access, so
     * every value reaches callers unchanged, including ints left at 0 when never set.
     */
    public static class AnInterviewListBean {

        private String uuid;
        private String title;
        private String picUrl;
        private String fileUrl;
        /**
         * exclusiveType is a bare int with no allowed range enforced here; when unset it reads as
         * 0.
         */
        private int exclusiveType;
        /**
         * his and falseHis are two independent ints; no getter combines them or derives one from
         * the other.
         */
        private int his;
        private int commentsNum;
        /**
         * videoTime is kept as a String and never parsed, so its format is whatever the setter
         * received.
         */
        private String videoTime;
        private int falseHis;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public int getExclusiveType() {
            return exclusiveType;
        }

        public void setExclusiveType(int exclusiveType) {
            this.exclusiveType = exclusiveType;
        }

        public int getHis() {
            return his;
        }

        public void setHis(int his) {
            this.his = his;
        }

        /**
         * Returns falseHis exactly as stored; getHis does not add it in.
         */
        public int getFalseHis() {
            return falseHis;
        }

        public void setFalseHis(int falseHis) {
            this.falseHis = falseHis;
        }

        public int getCommentsNum() {
            return commentsNum;
        }

        public void setCommentsNum(int commentsNum) {
            this.commentsNum = commentsNum;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }
    }

    /**
     * Has the same nine fields as AnInterviewListBean, with falseHis declared before videoTime;
     * declaration order has no effect on the getters and setters.
     */
    public static class VLogListBean {

        private String uuid;
        private String title;
        private String picUrl;
        private String fileUrl;
        private int exclusiveType;
        private int his;
        private int commentsNum;
        private int falseHis;
        /**
         * Stored as text, with no duration arithmetic anywhere in this class.
         */
        private String videoTime;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public int getExclusiveType() {
            return exclusiveType;
        }

        public void setExclusiveType(int exclusiveType) {
            this.exclusiveType = exclusiveType;
        }

        public int getHis() {
            return his;
        }

        public void setHis(int his) {
            this.his = his;
        }

        public int getFalseHis() {
            return falseHis;
        }

        public void setFalseHis(int falseHis) {
            this.falseHis = falseHis;
        }

        public int getCommentsNum() {
            return commentsNum;
        }

        public void setCommentsNum(int commentsNum) {
            this.commentsNum = commentsNum;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }
    }

    /**
     * Matches AnInterviewListBean field for field but is a separate type, so converting between
     * them means copying each field by hand.
     */
    public static class LightVarietyListBean {

        private String uuid;
        private String title;
        private String picUrl;
        private String fileUrl;
        private int exclusiveType;
        /**
         * his and falseHis are stored separately here too; setting one leaves the other at its old
         * value.
         */
        private int his;
        private int commentsNum;
        private String videoTime;
        private int falseHis;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public int getExclusiveType() {
            return exclusiveType;
        }

        public void setExclusiveType(int exclusiveType) {
            this.exclusiveType = exclusiveType;
        }

        public int getHis() {
            return his;
        }

        public void setHis(int his) {
            this.his = his;
        }

        public int getFalseHis() {
            return falseHis;
        }

        public void setFalseHis(int falseHis) {
            this.falseHis = falseHis;
        }

        public int getCommentsNum() {
            return commentsNum;
        }

        public void setCommentsNum(int commentsNum) {
            this.commentsNum = commentsNum;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }
    }

    /**
     * Carries the full item field set like the other kinds, so uuid, title and the counters are
     * all available on id entries.
     */
    public static class IdListBean {

        private String uuid;
        private String title;
        private String picUrl;
        private String fileUrl;
        /**
         * exclusiveType is not checked against the list this item sits in; any int is accepted.
         */
        private int exclusiveType;
        private int his;
        private int commentsNum;
        private int falseHis;
        private String videoTime;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public int getExclusiveType() {
            return exclusiveType;
        }

        public void setExclusiveType(int exclusiveType) {
            this.exclusiveType = exclusiveType;
        }

        public int getHis() {
            return his;
        }

        public void setHis(int his) {
            this.his = his;
        }

        public int getFalseHis() {
            return falseHis;
        }

        public void setFalseHis(int falseHis) {
            this.falseHis = falseHis;
        }

        public int getCommentsNum() {
            return commentsNum;
        }

        public void setCommentsNum(int commentsNum) {
            this.commentsNum = commentsNum;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }
    }
}
