// Stand-in for the Yoga layout library's enum YogaWrap (the app uses a custom Yoga fork that is not served).
package com.facebook.yoga;

public enum YogaWrap {
    NO_WRAP,
    WRAP,
    WRAP_REVERSE
}
