/*
 * Converts a live card from the app's bean or from the protocol message into one SDK-side card.
 * The presenter builds each card in the flow from the protocol form. Both converters return null
 * for null input and never share state.
 */
package com.zentezo.live.sdk.liveflow;

import com.zentezo.liveflow.models.bean.LiveCard;
import com.cylavik.liveflow.LiZhiLiveFlow;

/**
 * <p> Description: 直播卡片信息 </p>
 */
public class LiveCardInfo {
    public long   liveId;
    private long   userId;
    public String title;
    public String subtitle;
    public String badge;
    public String tag;
    public int    listeners;
    private String stream;
    public long   startTime;
    public int    state;
    private String action;
    public String image;

    /**
     * Copies every field as it is, including nulls, because the bean has no presence flags.
     */
    public static LiveCardInfo from(LiveCard liveCard) {
        if (liveCard != null) {
            LiveCardInfo liveCardInfo = new LiveCardInfo();
            liveCardInfo.liveId = liveCard.liveId;
            liveCardInfo.userId = liveCard.userId;
            liveCardInfo.title = liveCard.title;
            liveCardInfo.subtitle = liveCard.subtitle;
            liveCardInfo.badge = liveCard.badge;
            liveCardInfo.tag = liveCard.tag;
            liveCardInfo.listeners = liveCard.listeners;
            liveCardInfo.stream = liveCard.stream;
            liveCardInfo.startTime = liveCard.startTime;
            liveCardInfo.state = liveCard.state;
            liveCardInfo.action = liveCard.action;
            liveCardInfo.image = liveCard.image;
            return liveCardInfo;
        }
        return null;
    }

    /**
     * Copies only the fields the message marks as present. Absent ones keep Java defaults: 0 for
     * numbers and null for strings, not whatever the getter returns when a field is unset. For
     * example, a card with no title gets a null title.
     */
    public static LiveCardInfo from(LiZhiLiveFlow.liveCard liveCard) {
        if (liveCard != null) {
            LiveCardInfo liveCardInfo = new LiveCardInfo();
            if (liveCard.hasLiveId()) {
                liveCardInfo.liveId = liveCard.getLiveId();
            }
            if (liveCard.hasUserId()) {
                liveCardInfo.userId = liveCard.getUserId();
            }
            if (liveCard.hasTitle()) {
                liveCardInfo.title = liveCard.getTitle();
            }
            if (liveCard.hasSubtitle()) {
                liveCardInfo.subtitle = liveCard.getSubtitle();
            }
            if (liveCard.hasBadge()) {
                liveCardInfo.badge = liveCard.getBadge();
            }

            if (liveCard.hasTag()) {
                liveCardInfo.tag = liveCard.getTag();
            }

            if (liveCard.hasListeners()) {
                liveCardInfo.listeners = liveCard.getListeners();
            }

            if (liveCard.hasStream()) {
                liveCardInfo.stream = liveCard.getStream();
            }

            if (liveCard.hasStartTime()) {
                liveCardInfo.startTime = liveCard.getStartTime();
            }

            if (liveCard.hasState()) {
                liveCardInfo.state = liveCard.getState();
            }

            if (liveCard.hasAction()) {
                liveCardInfo.action = liveCard.getAction();
            }

            if (liveCard.hasImage()) {
                liveCardInfo.image = liveCard.getImage();
            }
            return liveCardInfo;
        }
        return null;
    }
}
