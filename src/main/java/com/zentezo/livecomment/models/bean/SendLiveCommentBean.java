/*
 * Plain data holder for a comment send request, combining type, text, share platform, an optional
 * photo and mentioned users.
 */
package com.zentezo.livecomment.models.bean;

import java.util.List;

public class SendLiveCommentBean {

    public int type ; //1评论,2分享(type=2，会出现在评论中，同时插入一条动态，不传参数就出现在评论中)
    public String content;
    public int sharePlatform; //分享来源的平台id(配合type=2使用)
    public PhotoReqUpload imageRequest;
    public List<LiveCommentAtUser> atUsers;

}
