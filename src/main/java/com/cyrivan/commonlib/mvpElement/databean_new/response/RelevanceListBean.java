/*
 * Bundles two counts with two lists whose element types are classes nested in ThrLoginBean and
 * SocialMineBean. The getters return the stored list references themselves, not copies.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.util.List;

public class RelevanceListBean {
    private int postCount;
    private int friendshipCount;
    private List<ThrLoginBean.MemberBean> memberList;
    private List<SocialMineBean.StarNameModel> starModelList;

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getFriendshipCount() {
        return friendshipCount;
    }

    public void setFriendshipCount(int friendshipCount) {
        this.friendshipCount = friendshipCount;
    }

    /**
     * Hands back the same list object the setter stored, so changes by the caller show up in this
     * bean too.
     */
    public List<ThrLoginBean.MemberBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<ThrLoginBean.MemberBean> memberList) {
        this.memberList = memberList;
    }

    public List<SocialMineBean.StarNameModel> getStarModelList() {
        return starModelList;
    }

    public void setStarModelList(List<SocialMineBean.StarNameModel> starModelList) {
        this.starModelList = starModelList;
    }
}
