/*
 * Rewrites image URLs to a CDN host chosen by the listener registered in ImageLoaderConfig, and
 * keeps the scheme consistent. When the original URL was https, the result is moved to https,
 * unless its host is a bare IPv4 address, which is forced to http. With no listener the URL comes
 * back unchanged. isIp is a regex search used here and by CdnKeeper to tell IP hosts from names.
 */
package com.dorvinia.cylavik.library.glide.cdn;

import android.support.annotation.Nullable;

import com.dorvinia.cylavik.library.ImageLoaderConfig;
import com.dorvinia.cylavik.library.XLog;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * cdn相关替换util
 */
public class CdnUtil {

    @Nullable
    public static String replaceByCdn(String url, String exclusiveCdnHost) {
        if (ImageLoaderConfig.getInstance().getValidCdnHostListener() != null) {
            String cdnUrl = ImageLoaderConfig.getInstance().getValidCdnHostListener().useValidCdnHost(url, exclusiveCdnHost);
            // The scheme test looks at the original url, not the listener's result. If the rewrite
            // throws, the listener's URL is kept as it is.
            if (url != null && url.startsWith("https")) {
                try {
                    cdnUrl = replaceSchemeToHttpsIgnoreIp(cdnUrl);
                } catch (Exception e) {
                    XLog.e(e);
                }
            }
            XLog.d("CustomHttpUrlFetcher after replaceByCdn  url = %s ", cdnUrl);
            return cdnUrl;
        }
        return url;
    }

    @Deprecated
    public static URL replaceByCdn(URL url) {
        if (ImageLoaderConfig.getInstance().getValidCdnHostListener() != null) {
            URL cdnUrl = null;
            try {
                cdnUrl = new URL(
                        ImageLoaderConfig.getInstance().getValidCdnHostListener().useValidCdnHost(url.toString(), null));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // If the listener's string cannot be parsed, the original URL is used instead.
                cdnUrl = url;
            }
            if (url.toString().startsWith("https")){
                try {
                    cdnUrl = new URL(replaceSchemeToHttpsIgnoreIp(cdnUrl.toString()));
                } catch (Exception e) {
                    XLog.e(e);
                }
            }
            XLog.d("CustomHttpUrlFetcher after replaceByCdn  url = %s ", cdnUrl.toString());
            return cdnUrl;
        }
        return url;
    }

    /**
     * 将http协议替换成https，但是ip不替换
     */
    public static String replaceSchemeToHttpsIgnoreIp(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        URL parsedUrl;
        try {
            parsedUrl = new URL(url);
        } catch (MalformedURLException e) {
            return url;
        }
        // The ip test looks only at the host, so a dotted quad in the path or query does not count.
        if (isIp(parsedUrl.getHost())) {
            return "http"
                    + "://"
                    + parsedUrl.getHost()
                    + (parsedUrl.getPort() == -1 ? "" : ":" + parsedUrl.getPort())
                    + parsedUrl.getPath()
                    + (parsedUrl.getQuery() == null ? "" : "?" + parsedUrl.getQuery());
        } else {
            String protocol = parsedUrl.getProtocol();
            // A non-IP URL already on https is returned untouched, fragment included. Any other
            // protocol, such as http or ftp, is rebuilt as https with the same host, port, path
            // and query.
            return "https".equals(protocol) ? url
                    : ("https"
                    + "://"
                    + parsedUrl.getHost()
                    + (parsedUrl.getPort() == -1 ? "" : ":" + parsedUrl.getPort())
                    + parsedUrl.getPath()
                    + (parsedUrl.getQuery() == null ? "" : "?" + parsedUrl.getQuery()));
        }

    }

    /**
     * Matches four dot-separated numbers from 0 to 255, allowing leading zeros below 200. Because
     * the check uses find() and is not anchored, any string merely containing such a dotted quad
     * counts as an IP.
     */
    private static String pattern =
            "((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){3}";
    private static Pattern ipPattern = Pattern.compile(pattern);

    /**
     * 确定是不是ip
     */
    public static boolean isIp(String url) {
        return ipPattern.matcher(url).find();
    }

}
