package com.cyrivan.commonlib.util;

/**
 * Prepares server HTML for a WebView.
 */
public class HtmlFormat {

    /** The HTML in a page whose images and videos are never wider than the screen. */
    public static String formatImgWidthMax(String html) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img,video{max-width:100%;height:auto;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
    }
}
