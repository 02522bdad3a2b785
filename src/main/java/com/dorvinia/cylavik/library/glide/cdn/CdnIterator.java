/*
 * Walks a private copy of a CDN host list from front to back. Each host it hands out is moved to
 * the front of an unavailable list, so callers can later report which hosts were tried.
 */
package com.dorvinia.cylavik.library.glide.cdn;

import android.support.annotation.Nullable;

import java.util.LinkedList;
import java.util.List;

/**
 * 对cdnList封装一层管理
 */
public class CdnIterator {
    private List<String> cdnList;
    private final List<String> unavailableCdnList;

    public CdnIterator(List<String> cdnList) {
        // The list is copied so that removing hosts leaves the caller's list untouched. A null
        // list stays null, which makes hasNext false.
        this.cdnList = cdnList != null ? new LinkedList<>(cdnList) : null;
        unavailableCdnList = new LinkedList<>();
    }

    /**
     * 是否有下一个可用CDN
     */
    public boolean hasNext() {
        // 有可用的CDN就返回true
        return (cdnList != null && !cdnList.isEmpty());
    }

    /**
     * 获取下一个可用CDN
     */
    @Nullable
    public String next() {
        if ((cdnList != null && !cdnList.isEmpty())) {
            String url = cdnList.remove(0);
            // Inserting at index 0 keeps the most recently tried host first, where
            // getUnavailableCdnList(true) can drop it.
            unavailableCdnList.add(0, url);
            return url;
        }
        return null;
    }

    /**
     * 获取不可用的CDN
     *
     * @param shouldIgnoreCur 是否忽略当前不可用cdn
     */
    public List<String> getUnavailableCdnList(boolean shouldIgnoreCur) {
        if (shouldIgnoreCur) {
            if (unavailableCdnList.size() > 0) {
                // This removes from the internal list itself, so each call with true drops one
                // more host, and the list returned is the live one.
                unavailableCdnList.remove(0);
            }
        }
        return unavailableCdnList;
    }
}
