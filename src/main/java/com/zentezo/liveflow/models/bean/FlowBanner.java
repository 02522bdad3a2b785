/*
 * Converts a protocol banner into a list-renderable bean holding its interval, aspect ratio and
 * images. Each field is copied only when the message reports it as set, so absent fields keep the
 * Java defaults 0, 0.0 and null.
 */
package com.zentezo.liveflow.models.bean;

import com.cylavik.liveflow.LiZhiLiveFlow;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Item;

public class FlowBanner implements Item {

    public int interval;
    public double aspect;
    public List<FlowImage> images;

    /**
     * Static, so it is shared by every instance and is never reset in this class. It grows by one
     * for each converted banner that has at least one image.
     */
    public static int index = 0;

    public static FlowBanner from(LiZhiLiveFlow.flowBanner banner) {
        if (banner != null) {
            FlowBanner flowBanner = new FlowBanner();

            if (banner.hasInterval()) {
                flowBanner.interval = banner.getInterval();
            }

            if (banner.hasAspect()) {
                flowBanner.aspect = banner.getAspect();
            }

            // With zero images, images stays null rather than empty, and index does not change.
            if (banner.getImagesCount() > 0) {
                flowBanner.images = new ArrayList<>();

                List<LiZhiLiveFlow.flowImage> list = banner.getImagesList();
                for (LiZhiLiveFlow.flowImage item : list) {
                    flowBanner.images.add(FlowImage.from(item));
                }
                index++;

            }
            return flowBanner;
        }

        return null;
    }
}
