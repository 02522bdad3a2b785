/*
 * Holds a target's status entries and tells whether talking is banned, based on the first
 * banned-talk entry.
 */
package com.zentezo.livebase.common.models.bean;

import java.util.LinkedList;
import java.util.List;

public class UserStatus {
    public static final int NORMAL = 0x0;
    public static final int BANNED_TALK = 0x1; //禁言

    public long targetId;
    public int targetType;
    public List<StatusInfo> infos = new LinkedList<>();

    /**
     * Returns the first entry whose type is BANNED_TALK, or null for a null list or no match. Any
     * later entries of that type are ignored.
     */
    public StatusInfo findBannedTalkInfo() {
        if (infos != null) {
            for (StatusInfo info : infos
            ) {
                if (info.statusType == UserStatus.BANNED_TALK) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 检查 UserStatus 中,包含的禁言状态是否被触发
     */
    public boolean isBannedTalk() {
        // The operation must equal 0x1, the same value as StatusInfo.OPERATION_ADD. For example,
        // an entry with operation 2 means the ban does not apply.
        StatusInfo info = findBannedTalkInfo();
        return info != null && info.statusType == BANNED_TALK && info.operation == 0x1;
    }
}
