/*
 * Contract for fragments that take a search string, with one setter and one search action.
 */
package com.cyrivan.commonlib.fragment;

public interface ISearchFragment {
    /**
     * 设置搜索字段
     * */
    void setSearchStr(String str);
    /**
     * 搜索
     * */
    void search(String str);
}
