/*
 * Copies the image part of a protobuf comment into public fields, keeping Java defaults for fields
 * the message lacks and returning null for null input.
 */
package com.zentezo.livecomment.models.bean;

import com.cylavik.livecomment.LiZhiLivecomment;

public class LiveCommentImage {

    // 宽高比
    public double aspect;
    // 原始图片大小，单位Byte
    public int originSize;
    // 状态 1审核中 2 失败 3成功
    public int state;
    // 图片链接
    public String url;

    public static LiveCommentImage from(LiZhiLivecomment.liveCommentImage data) {
        if (data != null) {
            LiveCommentImage liveCommentImage = new LiveCommentImage();
            if (data.hasAspect()) liveCommentImage.aspect = data.getAspect();
            if (data.hasOriginSize()) liveCommentImage.originSize = data.getOriginSize();
            // An absent state stays 0, which is none of the three review states listed above.
            if (data.hasState()) liveCommentImage.state = data.getState();
            if (data.hasUrl()) liveCommentImage.url = data.getUrl();
            return liveCommentImage;
        } else return null;
    }
}
