/*
 * Helpers for the web container. getLizhiJs reads the bundled bridge script from the app assets
 * and prefixes it with "javascript:" so it can be loaded into a page. checkAppScheme tests a URL
 * against a regular expression taken from the app configuration.
 */
package com.zentezo.livebase.webview.js;

import android.content.Context;

import com.dorvinia.cylavik.lzlogan.Logz;
import com.dorvinia.cylavik.sdk.platformtools.IOUtils;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;
import com.dorvinia.cylavik.sdk.platformtools.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class JSUtils {
    private static final String WebViewTag = "WebView";

    public static String getLizhiJs(Context context) {
        Logz.tag(WebViewTag).i("WebView call bridge");
        InputStream lizhijs = null;
        // Stays null when the asset cannot be read, so callers get null instead of a script.
        String result = null;
        try {
            lizhijs = context.getAssets().open("js/lizhijs.js");
            result = "javascript:" + IOUtils.toString(lizhijs);
        } catch (IOException e1) {
            Ln.e(e1);
        } catch (OutOfMemoryError e2) {
            if (lizhijs != null) {
                try {
                    lizhijs.reset();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } finally {
            // Runs after success and after each caught error, so the asset stream is closed on
            // every path.
            if (lizhijs != null) {
                try {
                    lizhijs.close();
                } catch (IOException e) {
                    Ln.e(e);
                }
            }
        }
        return result;
    }


    /**
     * 校验当前URL是否在Webivew有效范围内
     *
     * @param loadUrl
     * @return
     */
    public static boolean checkAppScheme(String loadUrl) {
        try {
            String scheme = AppConfig.getInstance().mWebviewAppScheme;
            if (!TextUtils.isNullOrEmpty(scheme)) {
                Pattern pattern = Pattern.compile(scheme);
                // matches() requires the whole URL to fit the pattern, not just a part of it. A
                // pattern that fails to compile, or a null URL, throws and is caught below, giving
                // false.
                return pattern.matcher(loadUrl).matches();
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        // Also the result when no pattern is configured.
        return false;
    }
}
