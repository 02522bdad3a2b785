/*
 * Banner content entry held in private fields, each exposed through a plain getter and setter with
 * no checks. Here selectStarArry and selectStarIdArry are Strings and starUuid is an Object, the
 * reverse of their types in ActivityDeatilsBean.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

public class BannerBean {
    private String liveUuid;
    private String uuid;
    private String createTime;
    private String updateTime;
    private String creator;
    private String modifier;
    private String publicTitle;
    /**
     * Object rather than String, so callers of getStarUuid must check the type before casting.
     */
    private Object starUuid;
    private String starName;
    /**
     * Read counters and reply/share limits are ints and read as 0 when never set.
     */
    private int contentRead;
    private int contentAddread;
    private int contentMaxreply;
    private int contentMaxshare;
    private String selectStarArry;
    private String selectStarIdArry;
    private String contentUrl;
    /**
     * contentFlag and state are ints with no named values in this class.
     */
    private int contentFlag;
    private String contentHtml;
    private String contentImageurl;
    private String instructions;
    private int contentHotreply;
    private int contentHotgood;
    /**
     * Kept as a string; nothing here parses it.
     */
    private String publishTime;
    private int state;

    /**
     * Accessors below copy values in and out unchanged; null strings pass through as null.
     */
    public String getLiveUuid() {
        return liveUuid;
    }

    public void setLiveUuid(String liveUuid) {
        this.liveUuid = liveUuid;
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

    public String getPublicTitle() {
        return publicTitle;
    }

    public void setPublicTitle(String publicTitle) {
        this.publicTitle = publicTitle;
    }

    public Object getStarUuid() {
        return starUuid;
    }

    public void setStarUuid(Object starUuid) {
        this.starUuid = starUuid;
    }

    public String getStarName() {
        return starName;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public int getContentRead() {
        return contentRead;
    }

    public void setContentRead(int contentRead) {
        this.contentRead = contentRead;
    }

    public int getContentAddread() {
        return contentAddread;
    }

    public void setContentAddread(int contentAddread) {
        this.contentAddread = contentAddread;
    }

    /**
     * No setter here enforces a range; negative counts are stored as given.
     */
    public int getContentMaxreply() {
        return contentMaxreply;
    }

    public void setContentMaxreply(int contentMaxreply) {
        this.contentMaxreply = contentMaxreply;
    }

    public int getContentMaxshare() {
        return contentMaxshare;
    }

    public void setContentMaxshare(int contentMaxshare) {
        this.contentMaxshare = contentMaxshare;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public int getContentFlag() {
        return contentFlag;
    }

    public void setContentFlag(int contentFlag) {
        this.contentFlag = contentFlag;
    }

    public String getContentImageurl() {
        return contentImageurl;
    }

    public void setContentImageurl(String contentImageurl) {
        this.contentImageurl = contentImageurl;
    }

    public int getContentHotreply() {
        return contentHotreply;
    }

    public void setContentHotreply(int contentHotreply) {
        this.contentHotreply = contentHotreply;
    }

    public int getContentHotgood() {
        return contentHotgood;
    }

    public void setContentHotgood(int contentHotgood) {
        this.contentHotgood = contentHotgood;
    }

    /**
     * instructions and contentHtml are free text returned exactly as stored.
     */
    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    /**
     * A plain String here, unlike the Object-typed field of the same name in ActivityDeatilsBean.
     */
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

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Returns 0 when never set.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


}
