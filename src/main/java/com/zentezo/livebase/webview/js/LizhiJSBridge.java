/*
 * Handles the bridge URLs a page navigates to, keyed by the URL authority. A dispatch_message URL
 * makes the native side ask the page to run _fetchQueue. The page then answers with a private URL
 * whose path is /setresult/ followed by a scene name, an ampersand and a Base64 payload. For the
 * fetch-queue scene, the payload is decoded into a JSON array of messages, and each message of
 * type call is handed to JSFunctionBridage.invoke, whose reply reaches the page by script. The two
 * maps turn strings from the URL into int codes for the switches.
 */
package com.zentezo.livebase.webview.js;

import android.content.Context;
import android.util.Base64;

import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.ui.webview.LWebView;

import java.net.URI;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LizhiJSBridge {

    private static final String AUTHORITY_DISPATCH_MESSAGE = "dispatch_message";
    /**
     * These codes serve only as switch labels, so they must stay distinct within each map.
     */
    private static final int AUTHORITY_DISPATCH_MESSAGE_INDEX = 1;
    private static final String AUTHORITY_PRIVATE = "private";
    private static final int AUTHORITY_PRIVATE_INDEX = 2;

    // path
    private static final String PATH_SET_RESULT_PREFIX = "/setresult/";

    private static final String SCENE_FETCHQUEUE = "SCENE_FETCHQUEUE";
    private static final int SCENE_FETCHQUEUE_INDEX = 10001;
    private static final String SCENE_HANDLEMSGFROMLIZHI = "SCENE_HANDLEMSGFROMLIZHI";
    private static final int SCENE_HANDLEMSGFROMLIZHI_INDEX = 10002;

    private static final HashMap<String, Integer> HOST_INDEX_MAP = new HashMap<String, Integer>();

    private static final HashMap<String, Integer> SCENE_INDEX_MAP = new HashMap<String, Integer>();

    public static final String MSG_TYPE_CALLBACK = "callback";
    public static final String MSG_TYPE_CALL = "call";

    static {
        HOST_INDEX_MAP.put(AUTHORITY_DISPATCH_MESSAGE, AUTHORITY_DISPATCH_MESSAGE_INDEX);
        HOST_INDEX_MAP.put(AUTHORITY_PRIVATE, AUTHORITY_PRIVATE_INDEX);
        SCENE_INDEX_MAP.put(SCENE_FETCHQUEUE, SCENE_FETCHQUEUE_INDEX);
        SCENE_INDEX_MAP.put(SCENE_HANDLEMSGFROMLIZHI, SCENE_HANDLEMSGFROMLIZHI_INDEX);
    }

    public static void handleJsRequest(Context context, LWebView lwebview, LoadJavaScript loadJavaScript, String url) {
        // An unparseable url makes URI.create throw IllegalArgumentException out of this method.
        URI aURI = URI.create(url);
        // Any authority other than the two registered ones maps to null, and the URL is ignored.
        Integer hostIndex = HOST_INDEX_MAP.get(aURI.getAuthority());

        Ln.e("JSBridge url = %s, index = %s", url, hostIndex);
        if (hostIndex == null) {
            // do nothing
            return;
        }

        String path;
        String[] infoArr;
        Integer sceneIndex;

        switch (hostIndex) {
            case AUTHORITY_DISPATCH_MESSAGE_INDEX:
                String script = "javascript:LizhiJSBridge._fetchQueue()";
                loadJavaScript.loadJavaScriptString(script);
                break;
            case AUTHORITY_PRIVATE_INDEX:
                path = aURI.getPath();
                if (path != null && path.startsWith(PATH_SET_RESULT_PREFIX)) {
                    Ln.e("JSBridge call _continueSetResult ");
                    // _continueSetResult is requested before the path is checked further, so it is
                    // sent even for unknown scenes or malformed payloads.
                    loadJavaScript.loadJavaScriptString("javascript:LizhiJSBridge._continueSetResult()");

                    // The path must split into exactly two parts. With no ampersand, or with more
                    // than one, the path is dropped. A trailing ampersand also gives one part,
                    // because split discards trailing empty strings.
                    infoArr = path.substring(PATH_SET_RESULT_PREFIX.length()).split("&");
                    if (infoArr.length == 2) {
                        sceneIndex = SCENE_INDEX_MAP.get(infoArr[0]);
                        if (sceneIndex == null) {
                            // unknown scene
                            return;
                        }
                        switch (sceneIndex) {
                            case SCENE_FETCHQUEUE_INDEX:
                                // Base64.decode throws IllegalArgumentException on malformed
                                // input, and that exception is not a JSONException.
                                String decodeCallMethodQueue = new String(Base64.decode(infoArr[1], Base64.DEFAULT));
                                handleCallMethods(context, lwebview, loadJavaScript, decodeCallMethodQueue);
                                break;
                            case SCENE_HANDLEMSGFROMLIZHI_INDEX:
                                String decodeReplyMethodQueue = new String(Base64.decode(infoArr[1], Base64.DEFAULT));
                                handleMessageFromLizhi(context, lwebview, loadJavaScript, decodeReplyMethodQueue);
                                break;
                        }
                    }

                }
                break;
        }
    }

    private static void handleCallMethods(final Context context, LWebView lwebview, LoadJavaScript loadJavaScript, String decodeMethodQueue) {
        try {
            // Each element is read with getString and parsed again as an object, so both string
            // and object elements work. A JSONException anywhere, including one thrown by invoke
            // for a missing func or params, ends the loop and skips the rest of the queue.
            JSONArray methods = new JSONArray(decodeMethodQueue);

            JSONObject method;
            String msgType;
            for (int i = 0; i < methods.length(); i++) {
                method = new JSONObject(methods.getString(i));
                // A message without __msg_type throws here; messages of any type other than call
                // are skipped.
                msgType = method.getString("__msg_type");
                if (MSG_TYPE_CALL.equals(msgType)) {
                    JSFunctionBridage.invoke(context, lwebview, loadJavaScript, method);
                }
            }
        } catch (JSONException ex) {
            Ln.e(ex);
        }
    }

    private static void handleMessageFromLizhi(final Context context, final LWebView lwebview, LoadJavaScript loadJavaScript, String decodeReplyMethodQueue) {

    }
}
