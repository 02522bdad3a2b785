/*
 * Static helpers that read and write single keys in one preferences store, fetched on every call
 * from MmkvSharedPreferences.getSharedPreferences using ApplicationContext.getPreferencesName() in
 * private mode. Each setter writes one key through an editor and calls apply(), and each getter
 * passes its own default for when the key is absent. The class holds no state besides key
 * constants, so calls may come in any order. getCarrierProxyAddress is the only reader that parses
 * what it reads, turning stored JSON into a list.
 */
package com.dorvinia.cylavik.sdk.platformtools;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvinia.cylavik.sdk.platformtools.model.GetProxyAddressResp;
import com.dorvinia.cylavik.sdk.platformtools.utils.MmkvSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于MMKV的sp工具类
 *
 */
public class SharedPreferencesUtils {
    //记录是否有新版本
    private static final String IS_UPDATE_VERSION = "is_update_version";
    //点击新功能
    private static final String IS_NEW_FUNCTION_CLICK = "is_new_function_click";
    //ip地址json列表
    private static final String NET_IP_JSON = "net_ip_json";
    //附近免费wifi新功能标记
    private static final String SEARCH_FREE_WIFI_NEW_FLAG = "search_free_wifi_new_flag";
    //充值中心新功能标记
    private static final String RECHARGE_CENTER_NEW_FLAG = "recharge_center_new_flag";
    //启动时间
    private static final String APPLICATON_START_TIME = "applicaton_start_time";
    //奔溃时间
    private static final String APPLICATON_CRASH_TIME = "applicaton_crash_time";

    /**
     * 获取上次获取的ip地址json列表
     *
     * @return
     */
    public static String getNetIpJson() {
        // Gives the empty string, not null, until saveNetIpJson has stored something under the
        // same key.
        SharedPreferences shared = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        return shared.getString(NET_IP_JSON, "");
    }

    /**
     * 保存ip地址的json列表
     *
     * @param json
     */
    public static void saveNetIpJson(String json) {
        SharedPreferences sp = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // apply() returns nothing, so the caller gets no signal that the write succeeded.
        edit.putString(NET_IP_JSON, json).apply();
    }

    /**
     * This class has no getter for this key or for the three flags set below, so any reader has to
     * query the same key string on the same named store.
     */
    public static void setIsUpdateVersion(boolean update) {
        SharedPreferences sp = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(IS_UPDATE_VERSION, update).apply();
    }

    public static void setNewFunctionClick(boolean update) {
        SharedPreferences sp = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(IS_NEW_FUNCTION_CLICK, update).apply();
    }

    public static void setSearchFreeWifiNewFlagTrue(boolean searchFreeWifiNewFlag) {
        SharedPreferences sp = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(SEARCH_FREE_WIFI_NEW_FLAG, searchFreeWifiNewFlag).apply();
    }

    public static void setRechargeCenterNewFlagNewFlag(boolean rechargeCenterNewFlag) {
        SharedPreferences sp = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(RECHARGE_CENTER_NEW_FLAG, rechargeCenterNewFlag).apply();
    }

    /**
     * Both accessors for this key are deprecated, and the read defaults to false when the key has
     * never been written.
     */
    private static final String APPCONFIG_CLOSE_APPDNS = "appconfig_close_appdns";

    @Deprecated
    public static boolean getIsCloseAppDns() {
        SharedPreferences shared = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        return shared.getBoolean(APPCONFIG_CLOSE_APPDNS, false);
    }

    @Deprecated
    public static void setIsCloseAppDns(boolean isCloseAppDns) {
        SharedPreferences sp = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(APPCONFIG_CLOSE_APPDNS, isCloseAppDns).apply();
    }

    private static final String APPCONFIG_NET_TYPES = "appconfig_enable_netTypes";

    /**
     * Returns the stored JSON text verbatim. When the key is unset, a debug build
     * (ApplicationUtils.IS_DEBUG) gets a preset object with only tcp true, and other builds get an
     * empty JSON object.
     */
    public static String enableNetTypes() {
        SharedPreferences shared = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        return shared.getString(APPCONFIG_NET_TYPES,
                ApplicationUtils.IS_DEBUG ? "{\"httpBak\":false,\"http\":false,\"tcp\":true}" : "{}");
    }

    /**
     * This overload shares the getter's name. Passing a String selects this writer, which replaces
     * the whole stored JSON text rather than merging into it.
     */
    public static void enableNetTypes(String enableNetTypes) {
        SharedPreferences sp = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(APPCONFIG_NET_TYPES, enableNetTypes).apply();
    }

    private static final String CARRIER_PROXY_ADDRESS = "carrier_proxy_address";

    /**
     * The result is never null and holds zero or one entry.
     */
    public static List<String> getCarrierProxyAddress() {
        List<String> carrierProxyAddress = new ArrayList<>();
        try {
            SharedPreferences shared = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
            // A built-in JSON default is parsed when nothing is stored. So an empty list comes
            // back only when an empty string was saved or when reading or parsing throws.
            String carrierProxyAddressJsonStr = shared.getString(CARRIER_PROXY_ADDRESS, "{\n" +
                    "    \"formalDoMainUrl\": \"lizhiproxy.iread.wo.com.cn\",\n" +
                    "    \"trialDoMainUrl\": \"lizhiproxy.iread.wo.com.cn\",\n" +
                    "    \"ReturnCode\": \"000000\"\n" +
                    "}");
            if (!TextUtils.isNullOrEmpty(carrierProxyAddressJsonStr)) {
                GetProxyAddressResp getProxyAddressResp = new GetProxyAddressResp();
                getProxyAddressResp.copyFromJsonStr(carrierProxyAddressJsonStr);
                // Debug builds take the trial field and release builds take the formal field, as
                // filled in by copyFromJsonStr.
                carrierProxyAddress.add(ApplicationUtils.IS_DEBUG ? getProxyAddressResp.trialDoMainUrl : getProxyAddressResp.formalDoMainUrl);
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, and the list is returned empty because add is
            // the last step.
            Ln.e(e);
        }
        return carrierProxyAddress;
    }

    /**
     * Stores the time unchanged, and getApplicationStartTime returns 0 until this has run once.
     */
    public static void saveApplicationStartTime(long time) {
        SharedPreferences sp = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(APPLICATON_START_TIME, time).apply();
    }

    public static long getApplicationStartTime() {
        SharedPreferences shared = MmkvSharedPreferences.getSharedPreferences(ApplicationContext.getPreferencesName(), Context.MODE_PRIVATE);
        return shared.getLong(APPLICATON_START_TIME, 0);
    }
}
