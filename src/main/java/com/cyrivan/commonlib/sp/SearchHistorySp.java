/*
 * Keeps the campaign search history as a string set in the default SPUtils preferences file, with
 * calls to save, read or remove the whole set.
 */
package com.cyrivan.commonlib.sp;

import com.blankj.utilcode.util.SPUtils;

import java.util.HashSet;
import java.util.Set;

public class SearchHistorySp {

    public static final String SEARCH_HISTORY_CAMPAIGNS = "SEARCH_HISTORY_CAMPAIGNS";//搜索历史

    //设置搜索历史
    public static void setSearchHistoryCampaigns(Set<String> datas) {
        SPUtils.getInstance().put(SEARCH_HISTORY_CAMPAIGNS, datas);
    }

    //获取搜索历史
    public static Set<String> getSearchHistoryCampaigns() {
        // Returns a new empty set when nothing is stored, so callers never get null here.
        return SPUtils.getInstance().getStringSet(SEARCH_HISTORY_CAMPAIGNS, new HashSet<>());
    }

    //清除搜索历史
    public static void removeSearchHistoryCampaigns() {
        SPUtils.getInstance().remove(SEARCH_HISTORY_CAMPAIGNS);
    }
}
