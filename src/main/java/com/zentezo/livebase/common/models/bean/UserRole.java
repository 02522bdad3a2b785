/*
 * Holds a target's role entries and answers role questions by scanning them in list order. Most
 * checks treat a role as held only when its entry has type and operation OPERATION_ADD. The update
 * methods change an entry's operation in place, and findRoleUrl caches the first badge URL. infos
 * starts as an empty list, but the three-argument constructor can replace it with any list,
 * including null.
 */
package com.zentezo.livebase.common.models.bean;

import java.util.LinkedList;
import java.util.List;

public class UserRole {
    public long targetId;
    public int targetType;
    /**
     * Most methods treat a null list as having no roles. justUpdateRoleOperation iterates it
     * directly and needs it non-null.
     */
    public List<RoleInfo> infos = new LinkedList<>();

    /**
     * Cache for findRoleUrl. It is never cleared, so later changes to infos do not change the URL
     * already returned.
     */
    private String mRoleUrl;

    public UserRole() {
    }

    public UserRole(long target, int type, List<RoleInfo> roleInfos) {
        targetId = target;
        targetType = type;
        infos = roleInfos;
    }

    /**
     * Returns the first entry whose type is JOCKEY or MANAGER, whatever its operation. Returns
     * null for a null list or when there is no match.
     */
    private RoleInfo findJockeyOrManagerInfo() {
        if (infos != null) {
            for (RoleInfo info : infos
            ) {
                if (info.roleType == UserRoleType.JOCKEY || info.roleType == UserRoleType.MANAGER) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * 是否是守护人
     *
     * @return
     */
    public boolean isGuardPerson() {
        // True only if some GUARDIAN entry has operation OPERATION_ADD. A null list or a guardian
        // marked removed gives false.
        if (infos != null) {
            for (RoleInfo info : infos
            ) {
                if (info.roleType == UserRoleType.GUARDIAN && info.operation == RoleInfo.OPERATION_ADD) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * 返回第一个角色的勋章地址,并缓存结果
     */
    public String findRoleUrl() {
        // A cached value is returned directly. If the first entry's badgeUrl was null, nothing is
        // cached and the list is scanned again on the next call.
        if (mRoleUrl != null) {
            return mRoleUrl;
        }
        if (infos != null) {
            // The loop stops after the first entry, so only the first role's badge is ever used.
            // An empty list leaves the result null.
            for (RoleInfo info : infos) {
                mRoleUrl = info.badgeUrl;
                break;
            }
        }
        return mRoleUrl;
    }


    public void updateJokceyOperation(int operation) {
        justUpdateRoleOperation(UserRoleType.JOCKEY, operation);
    }

    public void updateManagerOperation(int operation) {
        justUpdateRoleOperation(UserRoleType.MANAGER, operation);
    }

    /**
     * Changes only the first entry of the given type. When there is no such entry, nothing
     * changes, so a role cannot be added this way.
     */
    private void justUpdateRoleOperation(int roleType, int operation) {
        RoleInfo targetInfo = null;
        for (RoleInfo info : infos) {
            if (info.roleType == roleType) {
                targetInfo = info;
                break;
            }
        }
        if (targetInfo != null) {
            targetInfo.operation = operation;
        }
    }

    /**
     * 检查 UserRole 中,包含的管理员或者乐手角色是否正常
     */
    public boolean isManagerOrJockey() {
        // Only the first JOCKEY or MANAGER entry is checked. For example, with [JOCKEY removed,
        // MANAGER added] this returns false, while isManager returns true.
        RoleInfo info = findJockeyOrManagerInfo();
        return info != null && (info.roleType == UserRoleType.MANAGER || info.roleType == UserRoleType.JOCKEY) && info.operation == RoleInfo.OPERATION_ADD;
    }


    /**
     * Scans every entry, so any added MANAGER entry counts, even one that follows a removed entry
     * of the same type.
     */
    public boolean isManager() {
        if (infos != null) {
            for (RoleInfo info : infos
            ) {
                if (info.roleType == UserRoleType.MANAGER && info.operation == RoleInfo.OPERATION_ADD) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isManager, but for JOCKEY entries with operation OPERATION_ADD.
     */
    public boolean isJockey() {
        if (infos != null) {
            for (RoleInfo info : infos
            ) {
                if (info.roleType == UserRoleType.JOCKEY && info.operation == RoleInfo.OPERATION_ADD) {
                    return true;
                }
            }
        }
        return false;
    }
}
