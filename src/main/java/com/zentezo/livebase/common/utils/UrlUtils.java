/*
 * Normalizes a URL by filling in missing parts and rebuilding it with URI. A missing scheme
 * becomes http and a missing host becomes a fixed default host. Any "/" plus that host is stripped
 * from the path, and a leading slash is added if the path has none.
 */
package com.zentezo.livebase.common.utils;

import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;

public class UrlUtils {
    public static String checkUrl(String url) {
        try {
            // A malformed string throws URISyntaxException, and the input is then returned
            // unchanged.
            URI uri = new URI(url);
            String protocol = uri.getScheme();
            String domain = uri.getHost();
            String userInfo = uri.getUserInfo();
            int port = uri.getPort();
            String query = uri.getQuery();
            String path = uri.getPath();
            String ref = uri.getFragment();
            if (TextUtils.isEmpty(protocol)) {
                protocol = "http";
            }
            if (TextUtils.isEmpty(domain)) {
                domain = "cdn.media-host.example";
            }
            if (!TextUtils.isEmpty(path) && path.contains("/cdn.media-host.example")) {
                path = path.replace("/cdn.media-host.example", "");
            }
            // A relative input such as "img/a.png" parses with no scheme or host, so it ends up as
            // http, then the default host, then "/img/a.png".
            if (!TextUtils.isEmpty(path) && (path.charAt(0) != '/')) {
                path = "/" + path;
            }
            // A port of -1 means none was given, and the seven-part constructor leaves it out of
            // the result.
            URI refUri = new URI(protocol, userInfo, domain, port, path, query, ref);
            return refUri.toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return url;
    }

}
