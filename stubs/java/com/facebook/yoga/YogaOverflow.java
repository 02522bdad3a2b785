// Stand-in for the Yoga layout library's enum YogaOverflow (the app uses a custom Yoga fork that is not served).
package com.facebook.yoga;

public enum YogaOverflow {
    VISIBLE,
    HIDDEN,
    SCROLL
}
