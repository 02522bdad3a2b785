/*
 * Holds one page of community posts with its page number, page count and total. Each post has
 * author data, text, images, release time, counters, like and follow state, and related member
 * data. Most fields are read-only, but like state, like count and follow state have setters, so a
 * row can be updated in place without reloading the page.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

/**
 * A page of community posts (rows, total), plus the author head for a user's page.
 */
public class SocialBean {
    private int pageNo;
    private int pages;
    private int total;
    private List<SocialListBean> rows;

    public int getPageNo() {
        return pageNo;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }

    public List<SocialListBean> getRows() {
        return rows;
    }

    /** One community post. isFriendship is "1" when the viewer follows the author. */
    public static class SocialListBean {
        private String uuid;
        private String userId;
        private String nickname;
        private String profilePhoto;
        private String content;
        /**
         * A single string rather than a list, and no separator between images is defined here.
         */
        private String imageUrls;
        private String releaseTime;
        private int likeNum;
        private int commentsNum;
        /**
         * Public with no accessors, unlike likeNum and commentsNum.
         */
        public int shareNum;
        private boolean like;
        /**
         * A string here, while SocialMineBean holds an int under the same name, so the two are
         * compared in different ways.
         */
        private String isFriendship;
        private RelevanceListBean memberRelevanceData;

        public String getUuid() {
            return uuid;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public String getContent() {
            return content;
        }

        public String getImageUrls() {
            return imageUrls;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getCommentsNum() {
            return commentsNum;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public String getIsFriendship() {
            return isFriendship;
        }

        public void setIsFriendship(String isFriendship) {
            this.isFriendship = isFriendship;
        }

        public RelevanceListBean getMemberRelevanceData() {
            return memberRelevanceData;
        }
    }
}
