/*
 * Client-side copy of a relation between two users, whose state is kept as bits in flag.
 */
package com.zentezo.livebase.common.models.bean;

import com.cylavik.liveuser.LiZhiLiveUser;

public class StructUsersRelation {
    /**
     * A single bit of flag. For example, a flag of 0x3 has this bit set and a flag of 0x2 does
     * not.
     */
    public final static long FOLLOW_FLAG = 0x1;//是否关注
    public long userId;
    public long toUserId;
    public long flag;


    /**
     * Returns null for a null message. Absent ids and flags stay 0, so a missing flag reads as no
     * bits set.
     */
    public static StructUsersRelation from(LiZhiLiveUser.StructUsersRelation lur) {
        if (lur != null) {
            StructUsersRelation sur = new StructUsersRelation();
            if (lur.hasUserId())
                sur.userId = lur.getUserId();
            if (lur.hasToUserId())
                sur.toUserId = lur.getToUserId();
            if (lur.hasFlag())
                sur.flag = lur.getFlag();
            return sur;
        }
        return null;
    }
}
