/*
 * Shared holder for the prop panel's selected group, selected prop and send-count options.
 * getInstance returns one common instance, though the public constructor allows separate ones.
 */
package com.zentezo.liveprop.manager;

import com.zentezo.liveprop.models.beans.LivePropCount;
import com.zentezo.liveprop.models.beans.PropSelect;

import java.util.ArrayList;
import java.util.List;

public class PropDataCache {
    public long mPropGroupSelectId;
    public long mPropSelectId;
    private PropSelect mPropSelect;

    private List<LivePropCount> mPropCountList;

    private static class Holder {
        public static PropDataCache cache = new PropDataCache();
    }

    //获取实例
    public static PropDataCache getInstance() {
        return Holder.cache;
    }

    public PropDataCache() {
        mPropCountList = new ArrayList<>();
    }

    public List<LivePropCount> getLivePropCounts() {
        if (mPropCountList == null) {
            mPropCountList = new ArrayList<>();
        }
        return mPropCountList;
    }

    /**
     * Replaces the contents in place, so a list already returned by getLivePropCounts sees the new
     * entries; the argument must not be null.
     */
    public void setPropCountList(List<LivePropCount> livePropCounts) {
        mPropCountList.clear();
        mPropCountList.addAll(livePropCounts);
    }

    /**
     * Returns the first cached entry with count -1 itself. If there is none, it returns a new
     * entry with count -1 and countId 10, which is not added to the list. For counts [1, 10, -1],
     * the third entry is returned.
     */
    public LivePropCount getAllinCount() {
        LivePropCount livePropCount = new LivePropCount();
        livePropCount.count = -1;
        livePropCount.countId = 10;
        for (LivePropCount c : mPropCountList) {
            if (c.count == -1) {
                livePropCount = c;
                break;
            }
        }
        return livePropCount;
    }

    /**
     * Returns null until setPropSelect has been called.
     */
    public PropSelect getPropSelect() {
        return mPropSelect;
    }

    /**
     * 这个本质就是个缓存功能
     */
    public void setPropSelect(PropSelect propSelect) {
        this.mPropSelect = propSelect;
    }

}
