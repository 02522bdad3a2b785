/*
 * A paged list of club posts. Total, pages and page number wrap a list of nested TurnClubBean
 * items. Each item holds its author, picture and movie URLs, counts and creation time.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.ArrayList;
import java.util.List;

/**
 * OPERATION: 转会俱乐部列表数据类
 */
public class TurnClubListBean {

    public int total;
    public int pages;
    public int pageNo;
    /**
     * A fresh instance holds an empty list rather than null, so code that loops over rows does not
     * need a null check for it.
     */
    public List<TurnClubBean> rows = new ArrayList<>();

    /**
     * One post in the list; its int counts and type read as 0 when never set.
     */
    public static class TurnClubBean {

        public String uuid;
        public int likeNum;
        public int his;
        public String userId;
        public String nickName;
        public String photo;
        public int commentsNum;
        public String picUrl;
        public String createTime;
        public int type;
        public String movieUrl;
        public String title;
    }
}
