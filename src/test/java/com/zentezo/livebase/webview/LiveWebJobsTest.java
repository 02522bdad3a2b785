/*
 * Drives the live SDK's web page in Robolectric and plays the page's side of the JS bridge by
 * hand. openPage logs in and waits until the server config marks getToken as needing a sign. It
 * then opens the page, fires onPageFinished so the bridge script is injected, and checks that
 * getUdid answers. call builds one call message, sends the dispatch navigation, then sends the
 * setresult navigation carrying the message as a Base64 queue, and waits for the script holding
 * its callback id. ShadowScriptsWebView's shared list lets a test find answers among all evaluated
 * scripts, not just the last one.
 */
package com.zentezo.livebase.webview;

import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvinia.cylavik.sdk.platformtools.config.AppConfig;
import com.dorvinia.cylavik.sdk.platformtools.permission.LizhiPermission;
import com.galrafen.you.testing.StandIn;
import com.zentezo.live.sdk.LzLiveClient;
import com.zentezo.livebase.R;
import com.zentezo.live.sdk.account.AppAccount;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live SDK's web page (LiveWebViewActivity, opened as the recharge button opens it) and the JS
 * bridge it injects: a page calls the app's functions through lizhi:// navigations, a protected
 * function (getToken, per the app's config from the server) answers only once the page's sign is
 * verified.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiveWebJobsTest.ShadowScriptsWebView.class)
public class LiveWebJobsTest {
    /**
     * The same URL opens the page and is passed to the config check for getToken, so the sign rule
     * looked up there is the one for this page.
     */
    private static final String PAGE = "https://h5live.example/static/recharge-center/index.html";

    /**
     * Keeps every script the page is given: a call's answer and an event that follows it (the sign
     * check's verifySignFinish) can both run in one pass of the main looper.
     */
    @Implements(WebView.class)
    public static class ShadowScriptsWebView extends ShadowWebView {
        /**
         * Static, so it outlives each test's WebView; in this class only call and
         * aSiteTheUserGoesOnToGetsNoBridge clear it.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Recorded before the superclass runs, so the script is kept even after a later script
            // replaces getLastEvaluatedJavascript.
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private WebView web;
    private WebViewClient client;

    @BeforeClass
    public static void server() {
        StandIn.server();
    }

    @Before
    public void openPage() throws Exception {
        StandIn.reset();
        LzLiveClient.getDefault().login("42", null);
        // Login completes asynchronously, so the test idles until the account reports logged in
        // before checking config or opening the page.
        StandIn.idleUntil(() -> AppAccount.getInstance().isLogin());
        // the app's config from the server names the JS functions a page must be signed for
        StandIn.idleUntil(() -> !AppConfig.getInstance().getJSBridgeByFunctionName(new LizhiPermission(), PAGE, "getToken"));

        LiveWebViewActivity.start(RuntimeEnvironment.getApplication(), PAGE, false, false, false, "");
        // The start helper only sends an intent, and Robolectric does not launch it, so the
        // activity is built from that intent and set up here.
        LiveWebViewActivity page = Robolectric.buildActivity(LiveWebViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        web = find(page.findViewById(R.id.webview_content));
        // Taking the client from the shadow lets the test call its callbacks directly instead of
        // loading real pages.
        client = shadowOf(web).getWebViewClient();
        assertEquals(PAGE, web.getUrl());
        // loaded: the bridge script goes into the page
        client.onPageFinished(web, PAGE);
        assertTrue(lastScript().startsWith("javascript:") && lastScript().contains("window.LizhiJSBridge"));
        // a page first asks for its udid, which its sign request carries
        assertTrue(call("getUdid", "{}").getString("udid").length() > 0);
    }

    /**
     * Depth-first search that returns the first WebView found, or null when the tree has none; a
     * non-group view ends the loop at once through the instanceof test in its condition.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private String lastScript() {
        // Empty string instead of null, so startsWith and contains in the asserts do not throw
        // before any script has run.
        String script = shadowOf(web).getLastEvaluatedJavascript();
        return script == null ? "" : script;
    }

    /** What the page's LizhiJSBridge.call(func, params, callback) sends, and the answer it gets. */
    private JSONObject call(String func, String params) throws Exception {
        // The callback id cb_<func> is how answer finds the reply later, so two calls to one
        // function are told apart only by clearing the list between them.
        String message = new JSONObject().put("__msg_type", "call").put("func", func)
                .put("params", new JSONObject(params)).put("__callback_id", "cb_" + func).toString();
        // The queue is a JSON array holding the message as a quoted JSON string, Base64-encoded
        // without line breaks so it fits in one URL.
        String queue = Base64.encodeToString(("[" + JSONObject.quote(message) + "]").getBytes("UTF-8"), Base64.NO_WRAP);
        // The dispatch navigation must be consumed (true) and must make the bridge ask the page
        // for its queue; only after that is the queue delivered.
        assertTrue(client.shouldOverrideUrlLoading(web, "lizhi://dispatch_message/"));
        assertEquals("javascript:LizhiJSBridge._fetchQueue()", lastScript());
        // Cleared after the fetch script, so a reply left from an earlier call with the same
        // callback id cannot be matched.
        ShadowScriptsWebView.scripts.clear();
        assertTrue(client.shouldOverrideUrlLoading(web, "lizhi://private/setresult/SCENE_FETCHQUEUE&" + queue));
        StandIn.idleUntil(() -> answer(func) != null);
        String script = answer(func);
        // The reply is a script calling one function with one JSON argument; the text between the
        // first '(' and the last ')' is that argument, and its __params holds the result.
        JSONObject answer = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        return answer.getJSONObject("__params");
    }

    private static String answer(String func) {
        // Returns the first kept script that mentions cb_<func>, or null while none has arrived;
        // call polls this through idleUntil.
        for (String script : new ArrayList<>(ShadowScriptsWebView.scripts)) {
            if (script.contains("cb_" + func)) return script;
        }
        return null;
    }

    @Test
    public void aSignedPageGetsTheUsersToken() throws Exception {
        // Before the sign is verified, getToken still answers, with status noPermission.
        assertEquals("noPermission", call("getToken", "{}").getString("status"));

        assertEquals("success", call("requestVerifySign", "{\"sign\":\"h5live-7f3a\"}").getString("status"));
        // The verifySignFinish event is evaluated after the call's own answer, so the test waits
        // for it separately before checking its status.
        StandIn.idleUntil(() -> lastScript().contains("verifySignFinish"));
        assertTrue(lastScript().contains("{\"status\":\"success\"}"));

        JSONObject token = call("getToken", "{}");
        assertEquals("success", token.getString("status"));
        assertTrue(token.getString("token").length() > 0);
    }

    @Test
    public void aCallItsFunctionCannotRunGetsTheFailureAnswer() throws Exception {
        // log without msg fails with rcode -1; with a msg, the same msg comes back in the answer.
        assertEquals(-1, call("log", "{}").getInt("rcode"));
        assertEquals("hi", call("log", "{\"msg\":\"hi\"}").getString("msg"));
    }

    @Test
    public void aSiteTheUserGoesOnToGetsNoBridge() {
        String site = "https://elsewhere.example/index.html";
        // Returning true means the client loads the other site itself in the same WebView, as
        // getUrl then shows.
        assertTrue(client.shouldOverrideUrlLoading(web, site));
        assertEquals(site, web.getUrl());
        ShadowScriptsWebView.scripts.clear();
        // Both page callbacks run for the new site, yet no script evaluated afterwards may contain
        // the bridge object.
        client.onPageStarted(web, site, null);
        client.onPageFinished(web, site);
        for (String script : ShadowScriptsWebView.scripts) {
            assertFalse(script.contains("window.LizhiJSBridge"));
        }
    }

    @Test
    public void aPageGetsTheSessionUser() throws Exception {
        long me = AppAccount.getInstance().getSessionUid();
        JSONObject user = call("getSessionUser", "{}");
        // The session uid comes back as a string id, and the name is 用户 followed by that uid.
        assertEquals(String.valueOf(me), user.optString("id"));
        assertEquals("用户" + me, user.getString("name"));
    }
}
