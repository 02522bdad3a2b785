/*
 * Keeps one search-history string in the default SharedPreferences through SPUtils under a single
 * fixed key. The setter overwrites the stored value, the getter returns an empty string when
 * nothing is stored, and remove deletes the entry.
 */
package com.galrafen.you.home_module.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * describe 历史搜索
 */

public class HistorySp {
    private static final String SEARCH_HISTORY_COMMUNITY = "SEARCH_HISTORY_COMMUNITY";

    public static void setSearchHistoryCommunity(String history) {
        SPUtils.getInstance().put(SEARCH_HISTORY_COMMUNITY, history);
    }

    public static String getSearchHistoryCommunity() {
        return SPUtils.getInstance().getString(SEARCH_HISTORY_COMMUNITY, "");
    }

    public static void removeSearchHistoryCommunity() {
        SPUtils.getInstance().remove(SEARCH_HISTORY_COMMUNITY);
    }
}
