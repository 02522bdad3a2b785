package com.dorvinia.cylavik.sdk.platformtools.permission;

import java.util.HashSet;
import java.util.Set;

/**
 * The URLs a web view has verified (RequestVerifySign) and so may call the protected JS
 * functions from.
 */
public class LizhiPermission {
    private final Set<String> verifiedUrls = new HashSet<>();

    public synchronized void save(String url) {
        if (url != null) {
            verifiedUrls.add(url);
        }
    }

    public synchronized void remove(String url) {
        verifiedUrls.remove(url);
    }

    public synchronized boolean isVerified(String url) {
        return url != null && verifiedUrls.contains(url);
    }
}
