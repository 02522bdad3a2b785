/*
 * Wraps a server prop action: an optional effect converted into LivePropEffect, an event code and
 * raw data. from() fills each part only when present and returns null for a null message.
 */
package com.zentezo.liveprop.models.beans;

import com.cylavik.liveprop.LiZhiLiveProp;

public class LivePropAction {

    //RawData 类型 房间背景
    public static final String ROOM_BG = "roomBg";
    //RawData 中背景 Url
    public static final String BG_URL = "bgUrl";

    //礼物动画数据
    public LivePropEffect propEffect;

    public long propEvent;

    //用于下发全服推送里的roomBg类型，需要解析背景图等
    public String propRawData;

    public static LivePropAction from(LiZhiLiveProp.StructLivePropAction action) {
        if (action != null) {
            LivePropAction propAction = new LivePropAction();
            if (action.hasPropEffect()) {
                // Conversion is delegated; propEffect stays null when the message carries no
                // effect.
                propAction.propEffect = LivePropEffect.fromLiZhiLiveProp(action.getPropEffect());
            }
            if (action.hasPropEvent()) {
                propAction.propEvent = action.getPropEvent();
            }
            if (action.hasPropRawData()) {
                propAction.propRawData = action.getPropRawData();
            }
            return propAction;
        }
        return null;
    }
}
