/*
 * Holds the image loader's tuning values: the size section step, the minimum WebP widths for each
 * network type, the maximum image size, whether WebP is requested, an int state flag, an optional
 * CDN host listener, the URL resize rule and an optional URL string. A process-wide instance comes
 * from getInstance() and starts with the DEFAULT_* values below. Callers set values on a Builder,
 * build a separate config, and pass it to setAppConfig(), which copies its values into that shared
 * instance. Readers then go through getInstance() and the getters.
 */
package com.dorvinia.cylavik.library;

import com.dorvinia.cylavik.library.glide.model.CommonResizeRule;

public class ImageLoaderConfig {
    private static final int DEFAULT_IMAGE_SIZE_SECTION = 40; //40x40大小分段
    /**
     * The 2G default is lower than the others (160 against 640), so slower networks get a smaller
     * WebP width threshold; 3G, 4G and wifi share the same 640 default.
     */
    private static final int DEFAULT_WEBP_2G_MIN_WIDTH = 160;
    private static final int DEFAULT_WEBP_3G_MIN_WIDTH = 640;
    private static final int DEFAULT_WEBP_4G_MIN_WIDTH = 640;
    private static final int DEFAULT_WEBP_WIFI_MIN_WIDTH = 640;
    private static final int DEFAULT_MAX_IMAGE_WIDTH = 640;
    private static final int DEFAULT_MAX_IMAGE_HEIGHT = 640;

    //image size section, each section for 40 size, for example: 40x40,80x80,120x120 ...
    private int imageSizeSection = DEFAULT_IMAGE_SIZE_SECTION;
    //min width of webp for 2g network
    private int webp2GMinWidth = DEFAULT_WEBP_2G_MIN_WIDTH;
    //min width of webp for 3g network
    private int webp3GMinWidth = DEFAULT_WEBP_3G_MIN_WIDTH;
    //min width of webp for 4g network
    private int webp4GMinWidth = DEFAULT_WEBP_4G_MIN_WIDTH;
    //min width of webp for wifi network
    private int webpWifiMinWidth = DEFAULT_WEBP_WIFI_MIN_WIDTH;
    //max image width
    private int maxImageWidth = DEFAULT_MAX_IMAGE_WIDTH;
    //max image height
    private int maxImageHeight = DEFAULT_MAX_IMAGE_HEIGHT;
    //if true then request webp image, else request origin image only
    private boolean requestWebp = true;
    /**
     * Kept as a plain int with default 0; neither this class nor the builder checks its range.
     */
    private int cuccState = 0;
    /**
     * Stays null until a builder supplies one, so callers of getValidCdnHostListener() must handle
     * null; once the shared instance holds a listener, setAppConfig() never sets it back to null.
     */
    private ValidCdnHostListener validCdnHostListener = null;
    /**
     * Both this field and the builder start from a CommonResizeRule, so a config has a rule unless
     * setResizeRule(null) was called on its builder.
     */
    private ResizeRule resizeRule = new CommonResizeRule();
    /**
     * Null unless the builder's setForbiddenShowImageUrl() was called; setAppConfig() only
     * overwrites it with a non-null value.
     */
    private String forbiddenShowImageUrl;
    /**
     * Callback through which a caller can supply the host to use for an original host and URL key,
     * and ask for the CDN list to be checked again.
     */
    public interface ValidCdnHostListener {
        String useValidCdnHost(String originHost, String urlKey);
        void recheckCdns();
    }

    /**
     * Turns a URL plus a target width and height into the URL to request; a custom rule set
     * through the Builder replaces CommonResizeRule.
     */
    public interface ResizeRule{
        //重写此方法更改cdn的分辨率格式
        String resize(String url,int width,int height);
    }

    public String getForbiddenShowImageUrl() {
        return forbiddenShowImageUrl;
    }

    public ResizeRule getResizeRule() {
        return resizeRule;
    }

    /**
     * Volatile so the double-checked locking in getInstance() never hands another thread a
     * half-built object.
     */
    private volatile static ImageLoaderConfig instance = null;

    /**
     * Used only by getInstance(), so the shared instance keeps every field at its declared default
     * until setAppConfig() runs.
     */
    private ImageLoaderConfig() {

    }

    /**
     * Copies every builder value as is, including a null resize rule or listener; no value is
     * range checked.
     */
    private ImageLoaderConfig(Builder builder) {
        imageSizeSection = builder.imageSizeSection;
        webp2GMinWidth = builder.webp2GMinWidth;
        webp3GMinWidth = builder.webp3GMinWidth;
        webp4GMinWidth = builder.webp4GMinWidth;
        webpWifiMinWidth = builder.webpWifiMinWidth;
        maxImageWidth = builder.maxImageWidth;
        maxImageHeight = builder.maxImageHeight;
        requestWebp = builder.requestWebp;
        cuccState = builder.cuccState;
        validCdnHostListener = builder.validCdnHostListener;
        resizeRule = builder.resizeRule;
        forbiddenShowImageUrl = builder.forbiddenShowImageUrl;
    }

    /**
     * The first null check avoids taking the lock on every call; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static ImageLoaderConfig getInstance() {
        if(null == instance) {
            synchronized (ImageLoaderConfig.class) {
                if(null == instance) {
                    instance = new ImageLoaderConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Merges another config into this one. Primitive values always end up equal to the source's;
     * the inequality checks only skip writes that would not change anything. References are taken
     * only when non-null, so passing a config built with setResizeRule(null) keeps the current
     * rule. For example, a builder with only maxImageWidth(320) resets every other primitive to
     * its default here, not to whatever this instance held before.
     */
    void setAppConfig(ImageLoaderConfig config) {
        if (imageSizeSection != config.getImageSizeSection() ) {
            imageSizeSection = config.getImageSizeSection();
        }
        if (webp2GMinWidth != config.getWebp2GMinWidth()) {
            webp2GMinWidth = config.getWebp2GMinWidth();
        }
        if (webp3GMinWidth != config.getWebp3GMinWidth()) {
            webp3GMinWidth = config.getWebp3GMinWidth();
        }
        if (webp4GMinWidth != config.getWebp4GMinWidth()) {
            webp4GMinWidth = config.getWebp4GMinWidth();
        }
        if (webpWifiMinWidth != config.getWebpWifiMinWidth()) {
            webpWifiMinWidth = config.getWebpWifiMinWidth();
        }
        if (maxImageWidth != config.getMaxImageWidth()) {
            maxImageWidth = config.getMaxImageWidth();
        }
        if (maxImageHeight != config.getMaxImageHeight()) {
            maxImageHeight = config.getMaxImageHeight();
        }
        if (requestWebp != config.isRequestWebp()) {
            requestWebp = config.isRequestWebp();
        }
        if (cuccState != config.getCuccState()) {
            cuccState = config.getCuccState();
        }
        if (config.validCdnHostListener != null) {
            validCdnHostListener = config.validCdnHostListener;
        }
        if (config.resizeRule != null) {
            resizeRule = config.resizeRule;
        }
        if (config.forbiddenShowImageUrl != null) {
            forbiddenShowImageUrl = config.forbiddenShowImageUrl;
        }
    }

    public int getImageSizeSection() {
        return imageSizeSection;
    }

    public int getWebp2GMinWidth() {
        return webp2GMinWidth;
    }

    public int getWebp3GMinWidth() {
        return webp3GMinWidth;
    }

    public int getWebp4GMinWidth() {
        return webp4GMinWidth;
    }

    public int getWebpWifiMinWidth() {
        return webpWifiMinWidth;
    }

    public int getMaxImageWidth() {
        return maxImageWidth;
    }

    public int getMaxImageHeight() {
        return maxImageHeight;
    }

    public boolean isRequestWebp() {
        return requestWebp;
    }

    public int getCuccState() {
        return cuccState;
    }

    public ValidCdnHostListener getValidCdnHostListener() {
        return validCdnHostListener;
    }

    /**
     * Each builder field starts at the same default as the config, so a fresh builder builds a
     * config equal to the default one.
     */
    public static final class Builder {
        private int imageSizeSection = DEFAULT_IMAGE_SIZE_SECTION;
        private int webp2GMinWidth = DEFAULT_WEBP_2G_MIN_WIDTH;
        private int webp3GMinWidth = DEFAULT_WEBP_3G_MIN_WIDTH;
        private int webp4GMinWidth = DEFAULT_WEBP_4G_MIN_WIDTH;
        private int webpWifiMinWidth = DEFAULT_WEBP_WIFI_MIN_WIDTH;
        private int maxImageWidth = DEFAULT_MAX_IMAGE_WIDTH;
        private int maxImageHeight = DEFAULT_MAX_IMAGE_HEIGHT;
        private boolean requestWebp = true;
        private int cuccState = 0;
        private ValidCdnHostListener validCdnHostListener = null;
        private ResizeRule resizeRule = new CommonResizeRule();
        private String forbiddenShowImageUrl;

        public Builder() {
        }

        /**
         * Each call creates a new config from the current builder state; the result is not the
         * shared instance until it is passed to setAppConfig().
         */
        public ImageLoaderConfig build() {
            return new ImageLoaderConfig(this);
        }

        public Builder imageSizeSection(int val) {
            imageSizeSection = val;
            return this;
        }

        public Builder setForbiddenShowImageUrl(String val) {
            forbiddenShowImageUrl = val;
            return this;
        }

        public Builder webp2GMinWidth(int val) {
            webp2GMinWidth = val;
            return this;
        }

        public Builder webp3GMinWidth(int val) {
            webp3GMinWidth = val;
            return this;
        }

        public Builder webp4GMinWidth(int val) {
            webp4GMinWidth = val;
            return this;
        }

        public Builder webpWifiMinWidth(int val) {
            webpWifiMinWidth = val;
            return this;
        }

        public Builder maxImageWidth(int val) {
            maxImageWidth = val;
            return this;
        }

        public Builder maxImageHeight(int val) {
            maxImageHeight = val;
            return this;
        }

        public Builder requestWebp(boolean val) {
            requestWebp = val;
            return this;
        }

        public Builder cuccState(int val) {
            cuccState = val;
            return this;
        }

        public Builder validCdnHostListener(ValidCdnHostListener val) {
            validCdnHostListener = val;
            return this;
        }

        /**
         * Null is accepted and kept in the built config, but setAppConfig() then ignores it.
         */
        public Builder setResizeRule(ResizeRule val){
            resizeRule = val;
            return  this;
        }

    }
}
