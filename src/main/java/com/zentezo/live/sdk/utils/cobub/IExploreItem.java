package com.zentezo.live.sdk.utils.cobub;

import android.view.ViewGroup;

/**
 * 曝光数据点接口
 *
 */
public interface IExploreItem {

    /**
     * 数据点曝光调用此方法
     *
     * @param parent   ItemView 的父控件
     * @param position ItemView 的位置
     */
    void onExplore(ViewGroup parent, int position);

    /**
     * 切换控件中的曝光调用此方法
     * @param parent 曝光ItemView的父控件
     * @param position ItemView的位置
     */
    void onExploreForSwitcher(ViewGroup parent, int position);
}
