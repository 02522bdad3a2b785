/* Stand-in for PersistentCookieJar (not served on Maven Central): the cookies in memory, one per
 * name, domain, path, secure and host-only; a newer cookie replaces the older one. */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements Iterable<Cookie> {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    static String keyOf(Cookie c) {
        return c.name() + "|" + c.domain() + "|" + c.path() + "|" + c.secure() + "|" + c.hostOnly();
    }

    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie c : newCookies) {
            cookies.put(keyOf(c), c);
        }
    }

    public synchronized void clear() {
        cookies.clear();
    }

    /** Iterates over the cookies; remove() through it removes from the cache. */
    @Override
    public synchronized Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
