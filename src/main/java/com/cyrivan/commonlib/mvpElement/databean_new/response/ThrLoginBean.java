package com.cyrivan.commonlib.mvpElement.databean_new.response;

/**
 * Answer of third-party login and phone binding: token, user id and the member.
 */
public class ThrLoginBean {
    private String token;
    private String userId;
    private MemberBean member;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public MemberBean getMember() {
        return member;
    }

    /** The member behind the login; an empty mobile means the phone is not bound yet. */
    public static class MemberBean {
        private String userId;
        private String nickname;
        private String photo;
        private String mobile;
        private int type;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getMobile() {
            return mobile;
        }

        public int getType() {
            return type;
        }
    }
}
