/*
 * Reads a page-type number from a URL's query and maps it to a WebUrlHandleType code.
 * handleWebUrlClick splits the encoded query on commas, takes the value after the first '=' of the
 * first piece, and passes it to handlePageJump. Any missing piece or unparsable number yields
 * HANDLE_PARAM_ERROR.
 */
package com.zentezo.livebase.webview;

import android.content.Context;
import android.net.Uri;

import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

public class WebUrlUtils {
    private static final int TYPE_PROGRAM_INFO_ACTIVITY = 1;
    private static final String KEY_PARAM = "clientparams";

    public static int handleWebUrlClick(Context context, String url) {
        if (context == null) {
            return WebUrlHandleType.HANDLE_PARAM_ERROR;
        }
        Uri uri = Uri.parse(url);

        String encodedQuery = uri.getEncodedQuery();
        if (encodedQuery == null) {
            return WebUrlHandleType.HANDLE_PARAM_ERROR;
        }

        String[] params = encodedQuery.split(",");

        if (params == null || params.length == 0) {
            return WebUrlHandleType.HANDLE_PARAM_ERROR;

        }
        try {
            String firstParam = params[0];
            if (!TextUtils.isNullOrEmpty(firstParam) && firstParam.contains("=")) {
                String[] firstParams = firstParam.split("=");
                if (firstParams != null && firstParams.length > 1) {
                    // For the query "type=1,a=b" the first piece is "type=1" and index is 1, which
                    // gives HANDLE_PARAM_ERROR. "type=7" gives HANDLE_NOT_SUPPORT_TYPE, and
                    // "type=x" throws, is logged and gives HANDLE_PARAM_ERROR.
                    int index = Integer.parseInt(firstParams[1]);
                    return handlePageJump(context, index, params);
                }
            }
        } catch (Exception e) {
            Ln.e("yks handlePageJump " + e);
        }
        return WebUrlHandleType.HANDLE_PARAM_ERROR;

    }

    private static int handlePageJump(Context context, int index, String[] params) {
        if (params == null || params.length == 0) {
            return WebUrlHandleType.HANDLE_PARAM_ERROR;
        }
        switch (index) {
            // Type 1 also returns HANDLE_PARAM_ERROR. Only unknown types get
            // HANDLE_NOT_SUPPORT_TYPE, so this method never returns HANDLE_SUCCESS.
            case TYPE_PROGRAM_INFO_ACTIVITY:
                return WebUrlHandleType.HANDLE_PARAM_ERROR;
            default:
                return WebUrlHandleType.HANDLE_NOT_SUPPORT_TYPE;
        }
    }


}
