/*
 * Passes each setter straight to the WebSettings it wraps, so a change applies at once to that
 * view's settings. The platform's own LayoutAlgorithm enum is mapped onto the system one by
 * constant name.
 */
package com.dorvinia.cylavik.sdk.platformtools.ui.webview;

import android.webkit.WebSettings;

/**
 * The settings of an LWebView.
 */
public class LWebSettings {
    /**
     * Each name must match a constant of WebSettings.LayoutAlgorithm, because setLayoutAlgorithm
     * converts by name.
     */
    public enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS
    }

    private final WebSettings settings;

    public LWebSettings(WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean flag) {
        settings.setJavaScriptEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        settings.setDomStorageEnabled(flag);
    }

    public void setDatabaseEnabled(boolean flag) {
        settings.setDatabaseEnabled(flag);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }

    public void setDisplayZoomControls(boolean enabled) {
        settings.setDisplayZoomControls(enabled);
    }

    /**
     * The int is passed on unchanged, so it takes the WebSettings cache-mode constants such as
     * WebSettings.LOAD_DEFAULT.
     */
    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        settings.setLoadsImagesAutomatically(flag);
    }

    public void setBlockNetworkImage(boolean flag) {
        settings.setBlockNetworkImage(flag);
    }

    @SuppressWarnings("deprecation")
    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        // valueOf throws IllegalArgumentException for a name with no system counterpart, and a
        // null algorithm fails on name(); SINGLE_COLUMN becomes
        // WebSettings.LayoutAlgorithm.SINGLE_COLUMN.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        settings.setMediaPlaybackRequiresUserGesture(require);
    }

    /**
     * Also passed on as is, so it takes the WebSettings mixed-content constants.
     */
    public void setMixedContentMode(int mode) {
        settings.setMixedContentMode(mode);
    }

    /** Text size in percent (100 = normal). */
    public void setTextSize(int percent) {
        // Maps to the system text zoom, so 150 shows text at one and a half times its normal size.
        settings.setTextZoom(percent);
    }

    public void setUserAgentString(String ua) {
        settings.setUserAgentString(ua);
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    @Override
    public String toString() {
        // Both values are read live from the system settings; no other setting is shown.
        return "LWebSettings{js=" + settings.getJavaScriptEnabled() + ", ua=" + settings.getUserAgentString() + "}";
    }
}
