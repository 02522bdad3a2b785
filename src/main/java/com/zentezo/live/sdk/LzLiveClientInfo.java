/*
 * User profile for registration. Builder.newBuilder collects optional fields, build copies them
 * into public fields, and LzLiveClient.login sends the nickname, gender, birthday and avatar URL
 * when registering. Fields left unset stay null or 0.
 */
package com.zentezo.live.sdk;

/**
 * 注册用户Model
 */

public class LzLiveClientInfo {
    public String nickName;
    public String avatarUrl;
    public int gender;
    public long birthday;
    public String extra;

    private LzLiveClientInfo(Builder builder) {
        nickName = builder.nickName;
        avatarUrl = builder.avatarUrl;
        gender = builder.gender;
        birthday = builder.birthday;
        extra = builder.extra;
    }

    @Override
    public String toString() {
        // Logged by LzLiveClient.login on the register path; null fields print as "null".
        return "LzLiveClientInfo " + "nickName : " + nickName + " gender : " + gender + " birthday : " + birthday + " extra : " + extra + " avatarUrl : " + avatarUrl;
    }

    public static final class Builder {
        String nickName;
        String avatarUrl;
        int gender;
        long birthday;
        String extra;

        /**
         * The private constructor routes creation through newBuilder; each setter returns this for
         * chaining, e.g. newBuilder().nickName("a").gender(1).build().
         */
        private Builder() {
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public final Builder nickName(String val) {
            nickName = val;
            return this;
        }

        public final Builder avatarUrl(String val) {
            avatarUrl = val;
            return this;
        }

        public final Builder gender(int val) {
            gender = val;
            return this;
        }

        public final Builder birthday(long val) {
            birthday = val;
            return this;
        }

        public final Builder extra(String val) {
            extra = val;
            return this;
        }

        public final LzLiveClientInfo build() {
            return new LzLiveClientInfo(this);
        }
    }
}
