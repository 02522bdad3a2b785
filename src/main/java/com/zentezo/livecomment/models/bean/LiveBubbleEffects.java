/*
 * Converts protobuf chat-bubble style data into plain objects with public fields. The container's
 * from never returns null: a null or empty source gives an empty list, and each source entry
 * yields one LiveBubbleEffect.
 */
package com.zentezo.livecomment.models.bean;

import com.cylavik.liveresource.LiZhiLivereSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天框样式信息
 */
public class LiveBubbleEffects {
    public List<LiveBubbleEffect> bubbleEffects = new ArrayList<>();

    public static class LiveBubbleEffect {
        public long effectId;          // 样式id
        public long textColor;         // 文本颜色
        public String backgroundImage; // 背景图片

        /**
         * Valid only for a positive effectId; entries built from data without an id keep 0 and
         * fail this check.
         */
        public boolean isVaild() {
            if (effectId > 0) return true;
            return false;
        }

        public static LiveBubbleEffect from(LiZhiLivereSource.StructLiveBubbleEffect data) {
            LiveBubbleEffect info = new LiveBubbleEffect();
            // With no id present, color and image are skipped too, so the result is an all-default
            // object, not null.
            if (data != null && data.hasEffectId()) {
                if (data.hasEffectId()) {
                    info.effectId = data.getEffectId();
                    info.textColor = data.getTextColor();
                    info.backgroundImage = data.getBackgroundImage();
                }
            }
            return info;
        }
    }

    public static LiveBubbleEffects from(LiZhiLivereSource.StructLiveBubbleEffects data) {
        LiveBubbleEffects effects = new LiveBubbleEffects();
        if (data != null && data.getEffectsCount() > 0) {
            for (LiZhiLivereSource.StructLiveBubbleEffect effect : data.getEffectsList()) {
                LiveBubbleEffect liveBubbleEffect = LiveBubbleEffect.from(effect);
                // Invalid entries are still added, so callers filter with isVaild.
                effects.bubbleEffects.add(liveBubbleEffect);
            }
        }
        return effects;
    }
}
