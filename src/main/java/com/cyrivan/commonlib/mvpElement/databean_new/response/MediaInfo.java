package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * A picture or video to upload: its type prefix ("album_", "richPic_"), local path (then the uploaded key) and its place on screen.
 */
public class MediaInfo {
    private String type;
    private String mediaPath;
    private int viewPosition;

    public MediaInfo(String type, String mediaPath, int viewPosition) {
        this.type = type;
        this.mediaPath = mediaPath;
        this.viewPosition = viewPosition;
    }

    public String getType() {
        return type;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public int getViewPosition() {
        return viewPosition;
    }
}
