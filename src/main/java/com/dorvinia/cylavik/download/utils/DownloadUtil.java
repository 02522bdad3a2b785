package com.dorvinia.cylavik.download.utils;

/**
 * Helpers for download requests.
 */
public class DownloadUtil {
    /** The last path segment of the URL (without query), or its hash when there is none. */
    public static String getNameByUrl(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return name.isEmpty() ? String.valueOf(url.hashCode()) : name;
    }
}
