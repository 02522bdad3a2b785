/*
 * One status entry of a user: a status type and whether it was added or removed.
 */
package com.zentezo.livebase.common.models.bean;

/**
 * 可能是具体某种状态类型,例如是否被禁言
 */
public class StatusInfo {
    public static final int OPERATION_ADD = 1;
    public static final int OPERATION_REMOVE = 2;
    public int statusType;
    public int operation;
}
