/*
 * Plain data holder describing a photo to upload with a comment: url, format, pixel size, byte
 * size, platform mask and flags, set directly with no checks.
 */
package com.zentezo.livecomment.models.bean;

public class PhotoReqUpload {

    public String url; //图片类型8-图片：图片url(这里是原图图片的url)
    public String format; //图片类型17-图片：图片后缀名
    public int width; //图片类型20-图片：图片宽(像素)
    public int heigt; //图片类型21-图片：图片高(像素)
    public int size; //图片类型22-图片：图片大小（字节数）
    public long supportPlatforms; //空间及其他图片上传平台支持(1<<平台ID，各个平台之间是与的关系)
    public int flag; //图片上传类别（二进制组合）
}
