/*
 * Integer result codes returned by WebUrlUtils.handleWebUrlClick.
 */
package com.zentezo.livebase.webview;

public class WebUrlHandleType {
    public static final int HANDLE_SUCCESS = 1;
    public static final int HANDLE_PARAM_ERROR = 2;
    public static final int HANDLE_NOT_SUPPORT_TYPE = 3;
}
