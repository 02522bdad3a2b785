/*
 * Holds the text of one luck-bag broadcast shown in the banner.
 */
package com.zentezo.live.sdk.liveroom.luckbag.model;

/**
 * 直播间红包广播消息的内容
 */
public final  class LuckBagMessage
{
    public String content;
}
