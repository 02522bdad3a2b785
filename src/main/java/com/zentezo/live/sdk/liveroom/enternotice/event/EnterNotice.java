/*
 * Holds one enter-room notice decoded from a server message: who entered, their badge icons, the
 * text, a merged entry count, and a weight where larger values are shown first.
 */
package com.zentezo.live.sdk.liveroom.enternotice.event;

import com.cylavik.liveresource.LiZhiLivereSource;

import java.util.List;

/**
 * 进房间信息
 */
public final class EnterNotice {
    /**
     * uid
     */
    public long userId;
    /**
     * 相关勋章
     */
    public List<LiZhiLivereSource.liveShortString> userIcons;
    /**
     * 用户进房消息内容
     */
    public String content;
    /**
     * 合并条数
     */
    public int count;
    /**
     * 消息权重 (大的优先)
     */
    public long weight;
    
    /**
     * Log text that includes the icon list's own string form.
     */
    @Override
    public String toString() {
        return "LiveEnterNotice{" +
                "userid=" + userId +
                ", userIcons=" + userIcons +
                ", content='" + content + '\'' +
                ", count=" + count +
                ", weight=" + weight +
                '}';
    }
}
