/*
 * Lazily created singleton, plus three static image loader option fields that are null until
 * assigned.
 */
package com.zentezo.livebase.msgcenter.models.model;

import com.dorvinia.cylavik.library.ImageLoaderOptions;

public class ImageOptionsModel {

    public static ImageOptionsModel getInstance() {
        return ImageOptionsModelInstance.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE only when this holder class is first used, which happens on the
     * first call to getInstance.
     */
    private static class ImageOptionsModelInstance {
        private static final ImageOptionsModel INSTANCE = new ImageOptionsModel();
    }

    public static ImageLoaderOptions LiveLevelImageOptions;
    public static ImageLoaderOptions SDisplayImageOptions;
    public static ImageLoaderOptions SUserConverOptions;
}
