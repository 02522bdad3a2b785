/*
 * Copies a protocol image's click action and image URL into a plain bean. Either field is left
 * null when the message does not set it, and a null input returns null.
 */
package com.zentezo.liveflow.models.bean;

import com.cylavik.liveflow.LiZhiLiveFlow;

public class FlowImage {
    public String action;
    public String imageUrl;

    public static FlowImage from(LiZhiLiveFlow.flowImage image) {
        if (image != null) {
            FlowImage flowImage = new FlowImage();
            if (image.hasAction()) {
                flowImage.action = image.getAction();
            }

            if (image.hasImageUrl()) {
                flowImage.imageUrl = image.getImageUrl();
            }
            return flowImage;
        }

        return null;
    }
}
