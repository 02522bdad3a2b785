/*
 * Source-only annotation of role type codes 0 to 8, which are compared against RoleInfo.roleType.
 */
package com.zentezo.livebase.common.models.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UserRoleType {
    int NORMAL = 0;   //普通人
    int JOCKEY = 1;   //乐手
    int MANAGER = 2;  //管理员
    int QUN = 3;
    int STAR = 4;
    int GUARDIAN = 5;  //主播守护人
    int FUN_MODE_HOST = 6;  // 闲聊主播
    int CHANNEL_LIVE_MANAGER = 7;  //频道多人管理员
    int FUN_CAROUSEL_HOST = 8;  //闲聊轮播房主播
}
