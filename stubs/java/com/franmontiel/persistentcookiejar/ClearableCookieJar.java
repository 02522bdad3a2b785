/* Stand-in for PersistentCookieJar (not served on Maven Central): the cookie jar type the app
 * keeps. */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}
