/*
 * Serializable page of CommentRowBean rows; CommentRowBean points back to this type through
 * childReply, so the two nest replies inside replies.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;
import java.util.List;

/**
 * 一级评论的回复列表
 */
public class CommentListBean implements Serializable {

    public int total;
    public int pages;
    public int pageNo;
    public List<CommentRowBean> rows;


}
