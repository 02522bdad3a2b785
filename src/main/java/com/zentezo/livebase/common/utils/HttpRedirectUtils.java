/*
 * Rewrites a URL through the ordered regex replacement rules from AppConfig and returns the
 * result. The input comes back unchanged when the rules or the URL are null, or when reading the
 * rules fails.
 */
package com.zentezo.livebase.common.utils;

import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.config.AppConfig;
import com.dorvinia.cylavik.sdk.platformtools.http.UrlReplace;

import java.util.List;

public class HttpRedirectUtils {

    private final static String TAG = "HttpRedirectUtils";

    public static final String redirect(String url) {
        List<UrlReplace> urlReplaces;
        String redirectUrl;
        try {
            urlReplaces = AppConfig.getInstance().getUrlReplaceGroup();
            Ln.d("HttpRedirectUtils urlReplaces=%s", urlReplaces);
            if (urlReplaces == null || url == null) {
                return url;
            }
            redirectUrl = url;
        } catch (Exception e) {
            return url;
        }
        try {
            for (UrlReplace urlReplace : urlReplaces) {
                Logz.d("HttpRedirectUtils urlReplace=%s", urlReplace);
                // Rules apply in list order, each to the previous output, as Java regex with
                // $-group references allowed in the target; for example, pattern "^a" with target
                // "b" turns "abc" into "bbc".
                redirectUrl = redirectUrl.replaceAll(urlReplace.pattern, urlReplace.to);
            }
            // Logs only when some rule actually changed the URL.
            if (url != null && !url.equals(redirectUrl)) {
                Logz.d("HttpRedirectUtils redirect before:%s after:%s", url, redirectUrl);
            }
        } catch (Exception e) {

        }
        // 替换中途出错时，返回已替换的部分结果
        url = redirectUrl;
        return url;
    }


}
