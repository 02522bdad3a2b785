/*
 * Plain holder for one emoji entry: a numeric id, its UTF-16 text and a face name, set and read
 * through getters and setters.
 */
package com.zentezo.livebase.common.models.bean;

/**
 * 表情描述 Bean。
 */
public class Emoji {
    private int id;
    private String utf16;
    private String faceName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUtf16() {
        return utf16;
    }

    public void setUtf16(String utf16) {
        this.utf16 = utf16;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }
}
