/*
 * Wraps a single list of template strings, which stays null until assigned.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * 帖子评论回显实体对象
 */
public class CommentCallBean{

    public List<String> commentsTemplateList;
}
