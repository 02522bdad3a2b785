/*
 * Describes a user's community page: id, nickname, photo, background, autograph text, two counts,
 * an int follow flag and the stars followed, each with a name and photo.
 */
package com.cyrivan.commonlib.mvpElement.databean_new.response;

import java.io.Serializable;
import java.util.List;

/**
 * A user's community profile (post/user): head, counts, followed stars.
 */
public class SocialMineBean {
    /**
     * Public with no accessor, so unlike the private fields it can be set directly.
     */
    public int status;
    private String userId;
    private String nickname;
    private String photo;
    private String background;
    private String autograph;
    /**
     * Both counts are strings, so they display without conversion but must be parsed for
     * arithmetic.
     */
    private String friendCount;
    private String friendshipCount;
    private int isFriendship;
    private List<StarNameModel> starModelList;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBackground() {
        return background;
    }

    public String getAutograph() {
        return autograph;
    }

    public String getFriendCount() {
        return friendCount;
    }

    public String getFriendshipCount() {
        return friendshipCount;
    }

    public int getIsFriendship() {
        return isFriendship;
    }

    public List<StarNameModel> getStarModelList() {
        return starModelList;
    }

    /** A star the user follows. */
    public static class StarNameModel implements Serializable {
        private String name;
        private String photo;

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
