package com.dorvinia.cylavik.sdk.platformtools.http;

/**
 * One URL rewrite from the app config: the regex pattern and its replacement.
 */
public class UrlReplace {
    public String pattern;
    public String to;

    public UrlReplace(String pattern, String to) {
        this.pattern = pattern;
        this.to = to;
    }

    @Override
    public String toString() {
        return "UrlReplace{" + pattern + " -> " + to + "}";
    }
}
