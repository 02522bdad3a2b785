/*
 * Keeps the server's app config as one lazily created instance: getInstance builds it and reloads
 * configId, timeStamp and the extend JSON from private shared preferences. The saveAndEffect
 * methods each set a field in memory and then write it back with apply(). effectExtendJson parses
 * the extend string into the image, webp, IP, web view scheme, auth level and list fields, which
 * the getters and getJSBridgeByFunctionName read. Keys missing from the JSON keep their current
 * values, but a list present in it replaces the old list whole. Without a Context, loading and
 * saving are skipped and only memory changes.
 */
package com.dorvinia.cylavik.sdk.platformtools.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.cylavik.sdk.platformtools.ApplicationContext;
import com.dorvinia.cylavik.sdk.platformtools.Ln;
import com.dorvinia.cylavik.sdk.platformtools.http.UrlReplace;
import com.dorvinia.cylavik.sdk.platformtools.permission.LizhiPermission;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app config the server hands out (RequestUserNewInfo: config id, time stamp and an "extend"
 * JSON), kept in preferences and applied to the image loader, the net proxy and the web views.
 */
public class AppConfig {
    /**
     * Preference file and keys. Renaming any of them means values saved earlier are no longer
     * found, so the defaults come back.
     */
    private static final String PREFS = "cylavik_app_config";
    private static final String KEY_CONFIG_ID = "configId";
    private static final String KEY_TIME_STAMP = "timeStamp";
    private static final String KEY_EXTEND = "extend";

    /** Whether JS bridge calls check the page URL (see getJSBridgeByFunctionName). */
    public static boolean CHECK_JS_URL = true;

    /**
     * Guarded by the synchronized getInstance and never reset once set.
     */
    private static AppConfig sInstance;

    public long configId;
    public int timeStamp;
    /**
     * Defaults that hold until an extend JSON carrying the matching key is applied.
     */
    public int imageSizeSection = 100;
    public boolean requestWebp = false;
    public int webp2GMinWidth = 0;
    public int webp3GMinWidth = 0;
    public int webp4GMinWidth = 0;
    public int webpWifiMinWidth = 0;
    public String myIpUrl = "";
    public String mWebviewAppScheme = "";
    /**
     * Stay 0 until an extend JSON with an "authConfig" object sets them.
     */
    private int authConfigLevel1;
    private int authConfigLevel2;
    private int authConfigLevel3;
    /**
     * Start empty and are swapped for new lists, never merged, when the extend JSON carries the
     * matching array.
     */
    private List<String> appdnsHttpList = new ArrayList<>();
    private List<UrlReplace> urlReplaceGroup = new ArrayList<>();
    private List<String> protectedJsFunctions = new ArrayList<>();
    /**
     * The raw extend string last applied, never null: "" when none has been set.
     */
    private String extendJson = "";

    public static synchronized AppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AppConfig();
            // Runs only on the first call. If no Context exists yet, the instance keeps its
            // defaults, and later calls do not retry because sInstance is already set.
            sInstance.effectFromLocal();
        }
        return sInstance;
    }

    /**
     * The network types the proxy may use, as the JSON NetTypeConf reads; all on by default,
     * the extend JSON's "enableNetTypes" object when the server sends one.
     */
    public static String enableNetTypes() {
        // Parses the extend string on every call. An empty or malformed string throws and falls
        // through to the all-on default. A present "enableNetTypes" object is returned as it
        // stands, with no defaults merged in: {"tcp":false} comes back as just {"tcp":false}.
        try {
            JSONObject extend = new JSONObject(getInstance().extendJson);
            JSONObject types = extend.optJSONObject("enableNetTypes");
            if (types != null) {
                return types.toString();
            }
        } catch (Exception ignored) {
        }
        return "{\"tcp\":true,\"tcpBak\":true,\"http\":true,\"httpBak\":true}";
    }

    private static SharedPreferences prefs() {
        Context context = ApplicationContext.getContext();
        // Null before any Context is available; every caller checks for this.
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Loads the config last saved. */
    public void effectFromLocal() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        configId = sp.getLong(KEY_CONFIG_ID, 0L);
        timeStamp = sp.getInt(KEY_TIME_STAMP, 0);
        // Goes through effectExtendJson so that the parsed fields match the string that was
        // loaded.
        effectExtendJson(sp.getString(KEY_EXTEND, ""));
    }

    /**
     * The new value is kept in memory even when preferences are unavailable. apply() writes
     * asynchronously.
     */
    public void saveAndEffectConfigId(long configId) {
        this.configId = configId;
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putLong(KEY_CONFIG_ID, configId).apply();
        }
    }

    public void saveAndEffectTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt(KEY_TIME_STAMP, timeStamp).apply();
        }
    }

    /**
     * Applies before saving, and stores null as "". A string that fails to parse is still saved
     * and reloaded on the next start.
     */
    public void saveAndEffectExtendJson(String extend) {
        effectExtendJson(extend);
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(KEY_EXTEND, extend == null ? "" : extend).apply();
        }
    }

    private void effectExtendJson(String extend) {
        extendJson = extend == null ? "" : extend;
        // Applying "" returns here and leaves every parsed field as it was, so an empty config
        // does not reset earlier values.
        if (extendJson.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(extendJson);
            // The current value is the fallback, so values persist across configs.
            // {"imageSizeSection":80} gives 80, and a later {} leaves it at 80.
            imageSizeSection = json.optInt("imageSizeSection", imageSizeSection);
            JSONObject webp = json.optJSONObject("webp");
            if (webp != null) {
                requestWebp = webp.optBoolean("enable", requestWebp);
                webp2GMinWidth = webp.optInt("2g", webp2GMinWidth);
                webp3GMinWidth = webp.optInt("3g", webp3GMinWidth);
                webp4GMinWidth = webp.optInt("4g", webp4GMinWidth);
                webpWifiMinWidth = webp.optInt("wifi", webpWifiMinWidth);
            }
            myIpUrl = json.optString("myIpUrl", myIpUrl);
            mWebviewAppScheme = json.optString("webviewAppScheme", mWebviewAppScheme);
            JSONObject auth = json.optJSONObject("authConfig");
            if (auth != null) {
                authConfigLevel1 = auth.optInt("level1", authConfigLevel1);
                authConfigLevel2 = auth.optInt("level2", authConfigLevel2);
                authConfigLevel3 = auth.optInt("level3", authConfigLevel3);
            }
            JSONArray dns = json.optJSONArray("appdnsHttpList");
            if (dns != null) {
                // Callers that kept the list from getAppdnsHttpList still hold the old contents.
                appdnsHttpList = new ArrayList<>();
                for (int i = 0; i < dns.length(); i++) {
                    appdnsHttpList.add(dns.optString(i));
                }
            }
            JSONArray replaces = json.optJSONArray("urlReplace");
            if (replaces != null) {
                urlReplaceGroup = new ArrayList<>();
                for (int i = 0; i < replaces.length(); i++) {
                    // Entries that are not objects are skipped. A missing "pattern" or "to"
                    // becomes "" through optString.
                    JSONObject r = replaces.optJSONObject(i);
                    if (r != null) {
                        urlReplaceGroup.add(new UrlReplace(r.optString("pattern"), r.optString("to")));
                    }
                }
            }
            JSONArray functions = json.optJSONArray("protectedJsFunctions");
            if (functions != null) {
                protectedJsFunctions = new ArrayList<>();
                for (int i = 0; i < functions.length(); i++) {
                    protectedJsFunctions.add(functions.optString(i));
                }
            }
        } catch (Exception e) {
            // A string that is not valid JSON changes no parsed field, but extendJson already
            // holds it, so getAppConfigStr and enableNetTypes see it.
            Ln.e(e, "bad app config extend %s", extendJson);
        }
    }

    /** The config as the net service takes it (setAppConfig). */
    public String getAppConfigStr() {
        // Returns the raw string as applied, "" when none was.
        return extendJson;
    }

    public boolean isRequestWebp() {
        return requestWebp;
    }

    public int getAuthConfigLevel_1() {
        return authConfigLevel1;
    }

    public int getAuthConfigLevel_2() {
        return authConfigLevel2;
    }

    public int getAuthConfigLevel_3() {
        return authConfigLevel3;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getAppdnsHttpList() {
        return appdnsHttpList;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<UrlReplace> getUrlReplaceGroup() {
        return urlReplaceGroup;
    }

    /**
     * Whether the page at url may call the JS function func: functions the config protects need a
     * verified page, unless URL checks are off.
     */
    public boolean getJSBridgeByFunctionName(LizhiPermission permission, String url, String func) {
        // With checks off, or a function not on the protected list, the call is allowed without
        // looking at the URL. With a list of ["a"], "b" passes here, while "a" goes on to the
        // check below.
        if (!CHECK_JS_URL || !protectedJsFunctions.contains(func)) {
            return true;
        }
        // A null permission denies the call, and so does a URL that was never saved to it.
        return permission != null && permission.isVerified(url);
    }
}
