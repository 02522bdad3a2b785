/*
 * Converts a protocol live room card into a flat, list-renderable bean covering room, host, text,
 * audience count, start time, state, click action and cover image. Each of the twelve fields is
 * copied only when the message reports it as set. Missing strings stay null and missing numbers
 * stay 0, and a null card returns null.
 */
package com.zentezo.liveflow.models.bean;

import com.cylavik.liveflow.LiZhiLiveFlow;

import me.drakeet.multitype.Item;

public class LiveCard implements Item {
    public long liveId;  //	房间id
    public long userId;  //	主播id
    public String title; //	标题
    public String subtitle; //	副标题
    public String badge; //	角标
    public String tag;    //	右上角的文字
    public int listeners;   //	在线人数
    public String stream; //	音浪
    public long startTime;   //	开播时间
    public int state;    //	0 正常1 关播
    public String action; // 点击以后的跳转动作
    public String image; //	封面图

    public static LiveCard from(LiZhiLiveFlow.liveCard card) {
        if (card != null) {
            LiveCard liveCard = new LiveCard();

            if (card.hasLiveId()) {
                liveCard.liveId = card.getLiveId();
            }

            if (card.hasUserId()) {
                liveCard.userId = card.getUserId();
            }

            if (card.hasTitle()) {
                liveCard.title = card.getTitle();
            }

            if (card.hasSubtitle()) {
                liveCard.subtitle = card.getSubtitle();
            }

            if (card.hasBadge()) {
                liveCard.badge = card.getBadge();
            }

            if (card.hasTag()) {
                liveCard.tag = card.getTag();
            }

            if (card.hasListeners()) {
                liveCard.listeners = card.getListeners();
            }

            if (card.hasStream()) {
                liveCard.stream = card.getStream();
            }

            // The long value is stored as the message gives it, with no unit conversion here.
            if (card.hasStartTime()) {
                liveCard.startTime = card.getStartTime();
            }

            // An unset state stays 0, which the field comment defines as normal. A card with no
            // state therefore reads as open, not closed.
            if (card.hasState()) {
                liveCard.state = card.getState();
            }

            if (card.hasAction()) {
                liveCard.action = card.getAction();
            }

            if (card.hasImage()) {
                liveCard.image = card.getImage();
            }

            return liveCard;
        }

        return null;
    }

}
