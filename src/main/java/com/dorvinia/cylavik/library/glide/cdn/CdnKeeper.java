/*
 * Holds the process-wide ordered CDN host list. setCdn rebuilds it from a preferred host plus
 * candidates, and resortUnavailableCdnList moves hosts that failed to the end so later lookups try
 * the others first. Writes are guarded by one lock, while getCdnList returns the live list itself.
 */
package com.dorvinia.cylavik.library.glide.cdn;

import android.support.annotation.Nullable;

import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 维护CDN列表
 */
public class CdnKeeper {
    @Nullable
    private static List<String> cdnList;

    private static final Object lock = new Object();

    public static List<String> getCdnList() {
        return cdnList;
    }

    public static void resortUnavailableCdnList(List<String> unavailableCdnList) {
        // Before setCdn has stored a list, this is null and the call does nothing.
        if (cdnList != null) {
            synchronized (lock) {
                // 将不可用cdn放至尾部
                cdnList.removeAll(unavailableCdnList);
                // removeAll then addAll moves each reported host to the tail in the reported
                // order. A reported host not already in the list is appended as well.
                cdnList.addAll(unavailableCdnList);
            }
        }
    }

    public static void setCdn(String cdnHost, List<String> newCdnList) {

        if (TextUtils.isEmpty(cdnHost)) {
            return;
        }

        if (newCdnList == null || newCdnList.isEmpty()) {
            return;
        }

        List<String> ipList = new LinkedList<>();
        List<String> orderList = new LinkedList<>(newCdnList);

        // Example: a hostname cdnHost "main" with candidates [an IP entry, "b", "", "main"] gives
        // [main, b, ip]. Empty entries are removed, text from "---->" on is cut off, and names
        // keep their input order. IP entries go last, and duplicates collapse in the
        // LinkedHashSet. An IP cdnHost is not added up front.
        Set<String> cdnSet = new LinkedHashSet<>(newCdnList.size());

        // 不为ip的cdnHost放在第一位，优先使用；ip放在最后
        if (!CdnUtil.isIp(cdnHost)) {
            cdnSet.add(cdnHost);
        }
        Iterator<String> iterator = orderList.iterator();
        while (iterator.hasNext()) {
            String eachCdn = iterator.next();
            if (TextUtils.isEmpty(eachCdn)) {
                iterator.remove();
                continue;
            }
            if (CdnUtil.isIp(eachCdn)) {
                ipList.add(eachCdn.split("---->")[0]);
            } else {
                cdnSet.add(eachCdn.split("---->")[0]);
            }
        }
        cdnSet.addAll(ipList);
        synchronized (lock) {
            cdnList = new LinkedList<>(cdnSet);
        }

    }
}
