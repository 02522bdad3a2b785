package com.zentezo.livebase.common.models.bean;

/**
 * One role entry of a user: the role type, a badge image URL and aspect, and whether the role was
 * added or removed.
 */
public class RoleInfo {

    public static final int OPERATION_ADD = 1;
    public static final int OPERATION_REMOVE = 2;

    public int roleType;
    public String badgeUrl;
    public float badgeAspect;
    /**
     * Expected to hold OPERATION_ADD or OPERATION_REMOVE. UserRole counts a role as held only when
     * this is OPERATION_ADD.
     */
    public int operation;

    public RoleInfo() {
    }

    public RoleInfo(int role, String badgeUrl, float badgeAspect, int operation) {
        this.roleType = role;
        this.badgeUrl = badgeUrl;
        this.badgeAspect = badgeAspect;
        this.operation = operation;
    }
}
