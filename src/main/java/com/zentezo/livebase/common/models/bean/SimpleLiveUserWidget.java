/*
 * Holds one user's widget animations: an entry animation source, a general animation source and a
 * validity flag.
 */
package com.zentezo.livebase.common.models.bean;

public class SimpleLiveUserWidget {
    public long userId;
    /** 进场动画ID */
    public String preAnimSource;
    /** 通用动画ID */
    public String animSource;
    /** 动画有效 */
    public boolean isVaild;
}
